/*
 * One basket line in a pickup request, holding a product id and its quantity.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.pickup

import com.google.gson.annotations.SerializedName

/**
 * The quantity is a Double and defaults to one unit.
 */
data class RequestPickup(
    @SerializedName("quantity")
    val quantity: Double = 1.0,

    @SerializedName("productId")
    val productId: String = ""
)
