/*
 * Wraps the "request_orders" object; a missing key yields a default ResponseMainOrdersData with
 * success false.
 */
package com.tallebex.stroyland.android.api.response.main.orders

import com.google.gson.annotations.SerializedName

data class ResponseMainOrders(
    @SerializedName("request_orders")
    val requestOrders: ResponseMainOrdersData = ResponseMainOrdersData()
)
