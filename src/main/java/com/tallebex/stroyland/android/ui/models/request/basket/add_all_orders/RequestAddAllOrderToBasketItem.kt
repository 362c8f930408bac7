/*
 * One basket line made of a product id, a quantity that may be fractional, and a delay flag that
 * defaults to false.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders

import com.google.gson.annotations.SerializedName

data class RequestAddAllOrderToBasketItem (
    @SerializedName("productId")
    var productId: Int,
    @SerializedName("quantity")
    var quantity: Double,
    @SerializedName("delay")
    var delay: Boolean = false,
    )
