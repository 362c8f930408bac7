/*
 * Carries the server's verdict on whether an order may be placed, plus a message to accompany it.
 */
package com.tallebex.stroyland.android.api.response.basket.order_data

import com.google.gson.annotations.SerializedName

data class CheckDataOrderItem(
    @SerializedName("allowOrderMessage")
    val allowOrderMessage: String = "",
    @SerializedName("allowOrder")
    val allowOrder: Boolean = false
)
