/*
 * Gson reads the JSON object under request_remove_some_orders_from_basket into the same data type
 * used when removing a single basket order.
 */
package com.tallebex.stroyland.android.api.response.basket.remove_some_orders

import com.tallebex.stroyland.android.api.response.basket.remove_order.RemoveBasketOrderResponseData

import com.google.gson.annotations.SerializedName

data class RemoveSomeOrdersFromBasketResponse(
    @SerializedName("request_remove_some_orders_from_basket")
    val responseRemoveSomeOrders: RemoveBasketOrderResponseData
)
