/*
 * Maps a two-key JSON reply through Gson names: the add-to-basket result, which is required, and
 * club card info, which defaults to an empty ResponseCardInfoData.
 */
package com.tallebex.stroyland.android.api.response.basket.add_order

import com.tallebex.stroyland.android.api.response.club_card.info.ResponseCardInfoData

import com.google.gson.annotations.SerializedName

data class AddBasketOrderResponse(
        @SerializedName("request_add_order_to_basket")
        val responseAddBasketOrder: AddBasketOrderResponseData,
        @SerializedName("request_club_card_info")
        val responseCardInfo: ResponseCardInfoData = ResponseCardInfoData()
)
