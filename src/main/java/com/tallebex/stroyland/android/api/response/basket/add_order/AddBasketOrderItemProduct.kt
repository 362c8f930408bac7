/*
 * Gson model of the product inside a basket line. It carries display data such as name, picture,
 * measure, rating and labels, and repeats the line's quantity-limit and delivery fields.
 */
package com.tallebex.stroyland.android.api.response.basket.add_order

import com.tallebex.stroyland.android.ui.models.ui.ActionItem

import com.google.gson.annotations.SerializedName

/**
 * Only article lacks a default, so every Kotlin constructor call must supply it. oldPrice and
 * hasYandexDelivery default to null, and the strings to empty text. The JSON key inStock maps to
 * the property instock.
 */
data class AddBasketOrderItemProduct(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("code") val code: String = "",
    @SerializedName("picture") val picture: String = "",
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("oldPrice") val oldPrice: Double? = null,
    @SerializedName("measure") val measure: String = "",
    @SerializedName("label") val label: List<ActionItem> = ArrayList(),
    @SerializedName("rating") val rating: Int = 0,
    @SerializedName("inStock") val instock: Boolean = false,
    @SerializedName("article") val article: String,

    @SerializedName("weight") val weight: String? = null,
    @SerializedName("measureRatio") val measureRatio: Int = 1,
    @SerializedName("maxQuantity") val maxQuantity: Double = 1.0,
    @SerializedName("fromShowcase") val fromShowcase: Boolean = false,
    @SerializedName("fixPrice") val fixPrice: Boolean = false,
    @SerializedName("hasYandexDelivery") val hasYandexDelivery: Boolean? = null,
)
