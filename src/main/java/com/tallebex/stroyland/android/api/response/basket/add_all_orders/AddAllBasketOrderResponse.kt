/*
 * Top-level reply pairing two named request results, the add-all-to-basket outcome and the club
 * card info, each under its own JSON key.
 */
package com.tallebex.stroyland.android.api.response.basket.add_all_orders

import com.tallebex.stroyland.android.api.response.club_card.info.ResponseCardInfoData

import com.google.gson.annotations.SerializedName

data class AddAllBasketOrderResponse(
    @SerializedName("request_add_all_order_to_basket") val responseAddAllBasketOrder: AddAllBasketOrderResponseData,
    @SerializedName("request_club_card_info") val responseCardInfo: ResponseCardInfoData
)
