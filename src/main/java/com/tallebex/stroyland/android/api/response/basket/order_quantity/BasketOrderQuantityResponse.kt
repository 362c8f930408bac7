/*
 * Top-level reply to a quantity change, with its result under the
 * "request_change_basket_order_quantity" key.
 */
package com.tallebex.stroyland.android.api.response.basket.order_quantity

import com.google.gson.annotations.SerializedName

data class BasketOrderQuantityResponse(
    @SerializedName("request_change_basket_order_quantity")
    val responseBasketOrderQuantity: BasketOrderQuantityResponseData
)
