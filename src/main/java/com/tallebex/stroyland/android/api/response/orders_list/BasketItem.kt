package com.tallebex.stroyland.android.api.response.orders_list

import com.google.gson.annotations.SerializedName

/**
 * One line of an order's basket, with the product as it was ordered.
 */
data class BasketItem(
    @SerializedName("basketId") val basketId: String? = null,
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("quantity") val quantity: Double? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("product") val product: Product? = null
)
