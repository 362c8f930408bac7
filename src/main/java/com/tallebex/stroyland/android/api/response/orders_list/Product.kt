/*
 * Holds one product entry of an order-list response, filled by Gson from the SerializedName keys;
 * label reuses LabelItem from the compare response package.
 */
package com.tallebex.stroyland.android.api.response.orders_list

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.compare.LabelItem

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson starts from
 * these values, replacing only keys present in the JSON; nullable fields stay null when absent,
 * while measureRatio falls back to 1, maxQuantity to 1.0 and both flags to false.
 */
data class Product(

    @SerializedName("code") val code: String? = null,

    @SerializedName("measure") val measure: String? = null,

    @SerializedName("price") val price: Double? = null,

    @SerializedName("bonus") val bonus: Int? = null,

    @SerializedName("oldPrice") val oldPrice: Double? = null,

    @SerializedName("name") val name: String? = null,

    @SerializedName("rating") val rating: Int? = null,

    @SerializedName("inStock") val inStock: Boolean? = null,

    @SerializedName("id") val id: String? = null,

    @SerializedName("label") val label: List<LabelItem>? = null,

    @SerializedName("picture") val picture: String? = null,

    @SerializedName("article") val article: String? = null,

    @SerializedName("weight") val weight: String? = null,

    @SerializedName("measureRatio") val measureRatio: Int = 1,

    @SerializedName("maxQuantity") val maxQuantity: Double = 1.0,

    @SerializedName("fromShowcase") val fromShowcase: Boolean = false,

    @SerializedName("fixPrice") val fixPrice: Boolean = false
)
