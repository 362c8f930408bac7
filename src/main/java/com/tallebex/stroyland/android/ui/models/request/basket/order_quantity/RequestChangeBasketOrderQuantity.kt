/*
 * Wraps the quantity-change parameters in a BaseParams under one JSON key for Gson to serialize.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.order_quantity

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

/**
 * With no argument, the wrapper defaults to BaseParams().
 */
data class RequestChangeBasketOrderQuantity(
    @SerializedName("request_change_basket_order_quantity")
    var request_change_basket_order_quantity: BaseParams<RequestChangeBasketOrderQuantityParams> = BaseParams(),
)
