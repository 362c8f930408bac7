/*
 * Holds one basket line for a delivery cost request, a product id and a quantity.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.cost

import com.google.gson.annotations.SerializedName

/**
 * Quantity is a Double, so fractional amounts are sent as JSON numbers.
 */
data class RequestDeliveryCostBasket(
    @SerializedName("productId")
    var productId: String = "",

    @SerializedName("quantity")
    var quantity: Double = 0.0

)
