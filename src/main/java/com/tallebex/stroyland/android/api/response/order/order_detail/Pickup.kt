/*
 * Gson model of a pickup option that keeps both its date and price as raw strings.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class Pickup(
    @SerializedName("date")
    val date: String = "",
    @SerializedName("price")
    val price: String = ""
)
