/*
 * Wraps the add-to-basket parameters in a BaseParams envelope that Gson serializes under the JSON
 * key request_add_order_to_basket.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.add_order

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestAddOrderToBasket(
    @SerializedName("request_add_order_to_basket")
    var request_add_order_to_basket: BaseParams<RequestAddOrderToBasketParams> = BaseParams()
)
