/*
 * Request body that holds two method envelopes: one adds a list of products to the basket, the
 * other requests club card info.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestAddAllOrderToBasket(
    @SerializedName("request_add_all_order_to_basket")
    var request_add_all_order_to_basket: BaseParams<RequestAddAllOrderToBasketParams> = BaseParams(),
    @SerializedName("request_club_card_info")
    var request_club_card_info: BaseParams<Unit> = BaseParams()

)
