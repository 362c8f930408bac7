/*
 * Holds one product id and quantity for an order creation request, using the same JSON keys as the
 * cost basket line.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.create

import com.google.gson.annotations.SerializedName

data class RequestCreateOrderDeliveryBasket(
    @SerializedName("productId")
    var productId: String = "",

    @SerializedName("quantity")
    var quantity: Double = 0.0

)
