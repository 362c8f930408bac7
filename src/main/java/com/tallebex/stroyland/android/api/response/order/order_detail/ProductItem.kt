/*
 * Gson model of one product in an order, carrying identity, pricing, stock, rating and measure
 * fields; every property has a default, so an absent JSON key yields an empty, zero, false or null
 * value.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

/**
 * When their keys are absent, oldPrice and isLowPrice stay null, unlike the other fields;
 * measureRatio and maxQuantity default to 1, and label defaults to an empty list.
 */
data class ProductItem(
    @SerializedName("id")
    val id: String = "",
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
    val label: List<LabelItem> = arrayListOf(),
    @SerializedName("rating")
    val rating: Int = 0,
    @SerializedName("inStock")
    val inStock: Boolean = false,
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
    @SerializedName("rating_count")
    val ratingCount: Int = 0,
    @SerializedName("discount")
    val discount: Int = 0,
    @SerializedName("is_low_price")
    val isLowPrice: Boolean? = null
)
