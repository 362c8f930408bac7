/*
 * Holds the item id and new quantity sent when a basket line changes.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.order_quantity

import com.google.gson.annotations.SerializedName

/**
 * Quantity is a Double, so a value such as 2.5 is sent as is.
 */
data class RequestChangeBasketOrderQuantityParams(
    @SerializedName("itemId")
    var itemId: Int,

    @SerializedName("quantity")
    var quantity: Double,
)
