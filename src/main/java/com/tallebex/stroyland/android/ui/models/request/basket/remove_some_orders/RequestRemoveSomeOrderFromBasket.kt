/*
 * Wraps parameters for removing several basket items at once under the JSON key
 * request_remove_some_orders_from_basket, starting from an argument-free BaseParams.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.remove_some_orders

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

class RequestRemoveSomeOrderFromBasket (
    @SerializedName("request_remove_some_orders_from_basket")
    var request_remove_some_orders_from_basket: BaseParams<RequestRemoveSomeOrderFromBasketParams> = BaseParams()
)
