/*
 * Gson model of one basket line: its quantity, current and old prices, cost and bonus, the nested
 * product, and optional quantity limits and delivery flags.
 */
package com.tallebex.stroyland.android.api.response.basket.add_order

import com.google.gson.annotations.SerializedName

/**
 * Only quantity is a var, so it can be changed in place after parsing. The later fields have
 * defaults, such as measureRatio 1 and maxQuantity 1.0, which apply when Kotlin code builds an
 * item without them.
 */
data class AddBasketOrderItem(

        @SerializedName("basketId") val basketId: Int,
        @SerializedName("quantity") var quantity: Double,
        @SerializedName("productId") val productId: Int,
        @SerializedName("price") val price: Double,
        @SerializedName("oldPrice") val oldPrice: Double,
        @SerializedName("cost") val cost: Double,
        @SerializedName("bonus") val bonus: Int,
        @SerializedName("product") val product: AddBasketOrderItemProduct,
        @SerializedName("weight") val weight: String? = null,
        @SerializedName("measureRatio") val measureRatio: Int = 1,
        @SerializedName("maxQuantity") val maxQuantity: Double = 1.0,
        @SerializedName("fromShowcase") val fromShowcase: Boolean = false,
        @SerializedName("fixPrice") val fixPrice: Boolean = false,
        @SerializedName("hasYandexDelivery") val hasYandexDelivery: Boolean? = null,
)
