/*
 * Carries the product id, an integer quantity and a delay flag that defaults to false.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.add_order

import com.google.gson.annotations.SerializedName

data class RequestAddOrderToBasketParams(
    @SerializedName("productId")
    var productId: Int,
    @SerializedName("quantity")
    var quantity: Int,
    @SerializedName("delay")
    var delay: Boolean = false
)
