/*
 * Describes one checked entry by numeric id, product id string, fractional quantity and delay
 * flag, defaulting to zero, empty or false.
 */
package com.tallebex.stroyland.android.api.response.basket.check_order

import com.google.gson.annotations.SerializedName

data class CheckBasketOrderItem(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("productId") val productId: String = "",
        @SerializedName("quantity") val quantity: Double = 0.0,
        @SerializedName("delay") val delay: Boolean = false
)
