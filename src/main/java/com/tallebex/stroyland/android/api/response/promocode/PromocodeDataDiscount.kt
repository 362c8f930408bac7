/*
 * Gson model of one product's discount; the percent is kept as a String and the price as a Double.
 */
package com.tallebex.stroyland.android.api.response.promocode

import com.google.gson.annotations.SerializedName

data class PromocodeDataDiscount(
    @SerializedName("productId") val productId: String = "",
    @SerializedName("discountPercent") val discountPercent: String = "",
    @SerializedName("discountPrice") val discountPrice: Double = 0.0
)
