/*
 * Describes one item row as Gson reads it from JSON: identity, price, stock, labels, rating and
 * delivery flags. Explicit keys let Kotlin names such as instock and isLowPrice differ from the
 * JSON keys inStock and is_low_price.
 */
package com.tallebex.stroyland.android.api.response.main.orders

import com.google.gson.annotations.SerializedName

/**
 * Because code, bonus and article lack defaults, no no-arg constructor exists, so Gson builds
 * instances without running it. Missing keys then stay 0, false or null rather than taking
 * defaults such as measureRatio 1.
 */
data class OrderItem(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String = "",
    @SerializedName("code") val code: String,
    @SerializedName("link") val link: String = "",
    @SerializedName("picture") val picture: String = "",
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("bonus") val bonus: Int,
    @SerializedName("measure") val measure: String = "",
    @SerializedName("label") val label: List<OrderLabelItem> = arrayListOf(),
    @SerializedName("inStock") val instock: Boolean = false,
    @SerializedName("rating") val rating: Int = 0,
    @SerializedName("article") val article: String,
    @SerializedName("weight") val weight: String = "",
    @SerializedName("measureRatio") val measureRatio: Int = 1,
    @SerializedName("maxQuantity") val maxQuantity: Double = 1.0,
    @SerializedName("fromShowcase") val fromShowcase: Boolean = false,
    @SerializedName("fixPrice") val fixPrice: Boolean = false,
    @SerializedName("hasYandexDelivery") val hasYandexDelivery: Boolean? = null,
    @SerializedName("is_low_price") val isLowPrice: Boolean? = false,
    @SerializedName("is_sale") val isSale: Boolean? = false,
    @SerializedName("discount") val discount: Int? = 0,
    @SerializedName("rating_count") val ratingCount: Int? = 0,
    @SerializedName("oldPrice") val oldPrice: Double? = null,
    @SerializedName("priceTag") val priceTag: PriceTag? = null
)
