/*
 * Top-level reply that carries two named results at once: the basket orders under
 * "request_basket_orders" and the club card details under "request_club_card_info".
 */
package com.tallebex.stroyland.android.api.response.basket.order_list

import com.tallebex.stroyland.android.api.response.club_card.info.ResponseCardInfoData
import com.google.gson.annotations.SerializedName

data class BasketOrderListResponse(
    @SerializedName("request_basket_orders")
    val responseBasketOrders: BasketOrderListResponseData,
    @SerializedName("request_club_card_info")
    val responseCardInfo: ResponseCardInfoData
)
