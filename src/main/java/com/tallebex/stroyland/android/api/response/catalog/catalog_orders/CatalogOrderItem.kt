/*
 * Describes one product in a catalog listing as Gson reads it. It reuses PriceTag from the main
 * orders response and holds its labels as CatalogOrderLabelItem entries.
 */
package com.tallebex.stroyland.android.api.response.catalog.catalog_orders

import com.tallebex.stroyland.android.api.response.main.orders.PriceTag

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and Gson keeps
 * these values for keys absent from the JSON. The nullable ones, such as oldPrice, discount and
 * isLowPrice, stay null when missing rather than reading as zero or false. Some property names
 * differ from their keys: instock reads inStock and ratingCount reads rating_count.
 */
data class CatalogOrderItem(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("picture")
    val picture: String = "",
    @SerializedName("price")
    val price: Double = 0.0,
    @SerializedName("oldPrice")
    val oldPrice: Double? = null,
    @SerializedName("measure")
    val measure: String = "",
    @SerializedName("label")
    val label: MutableList<CatalogOrderLabelItem> = mutableListOf(),
    @SerializedName("rating")
    val rating: Int = 0,
    @SerializedName("inStock")
    val instock: Boolean = false,
    @SerializedName("code")
    val code: String = "",
    @SerializedName("bonus")
    val bonus: Int = 0,
    @SerializedName("article")
    val article: String = "",
    @SerializedName("weight")
    val weight: String = "",
    @SerializedName("measureRatio")
    val measureRatio: Int = 1,
    @SerializedName("maxQuantity")
    val maxQuantity: Double = 1.0,
    @SerializedName("fromShowcase")
    val fromShowcase: Boolean = false,
    @SerializedName("fixPrice")
    val fixPrice: Boolean = false,
    @SerializedName("priceTag")
    val priceTag: PriceTag? = null,
    @SerializedName("hasYandexDelivery")
    val hasYandexDelivery: Boolean? = null,
    @SerializedName("discount")
    val discount: Int? = null,
    @SerializedName("rating_count")
    val ratingCount: Int? = null,
    @SerializedName("is_low_price")
    val isLowPrice: Boolean? = null
)
