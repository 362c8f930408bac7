/*
 * One basket line: a product id with a Double quantity, so fractional amounts fit.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.order_data

import com.google.gson.annotations.SerializedName

data class RequestDataOrderToBasketItem(
    @SerializedName("productId")
    var productId: Int,
    @SerializedName("quantity")
    var quantity: Double
)
