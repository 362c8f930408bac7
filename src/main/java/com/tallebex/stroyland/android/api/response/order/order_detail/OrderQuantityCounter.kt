/*
 * Gson model of a measure with its ratio and price; both numbers default to 1.0, not zero.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class OrderQuantityCounter(
    @SerializedName("measure")
    val measure: String = "",
    @SerializedName("ratio")
    val ratio: Double = 1.0,
    @SerializedName("price")
    val price: Double = 1.0
)
