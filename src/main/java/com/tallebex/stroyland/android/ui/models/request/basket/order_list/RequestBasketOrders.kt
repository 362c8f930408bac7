/*
 * Puts the basket orders request and the club card info request into one object that Gson
 * serializes under these two JSON keys.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.order_list

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

/**
 * Both fields default to BaseParams(), so a caller can fill in only the part it needs.
 */
data class RequestBasketOrders(
    @SerializedName("request_basket_orders")
    var request_basket_orders: BaseParams<Any> = BaseParams(),

    @SerializedName("request_club_card_info")
    var request_club_card_info: BaseParams<Unit> = BaseParams(),
)
