/*
 * Holds an order's delivery date and price as strings, each empty when the JSON omits it.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class Delivery(
    @field:SerializedName("date")
    val date: String = "",
    @field:SerializedName("price")
    val price: String = ""
)
