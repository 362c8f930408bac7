/*
 * One product from a Diginetica search response, which Gson fills by matching each JSON key to the
 * field named in its SerializedName annotation.
 */
package com.tallebex.stroyland.android.api.response.search.diginetica

import com.google.gson.annotations.SerializedName

/**
 * Since attributes has no default, there is no no-argument constructor, so Gson leaves absent keys
 * zero or null rather than these defaults.
 */
data class DigineticaProduct(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("available")
    val available: Boolean = false,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("brand")
    val brand: String = "",
    @SerializedName("price")
    val price: Float = 0f,
    @SerializedName("oldPrice")
    val oldPrice: Float = 0f,
    @SerializedName("score")
    val score: Float = 0.0f,
    @SerializedName("link_url")
    val link_url: String = "",
    @SerializedName("image_url")
    val image_url: String = "",
    @SerializedName("categories")
    val categories: MutableList<DigineticaCategory> = mutableListOf(),
    @SerializedName("attributes")
    val attributes: DigineticaAttribute
)
