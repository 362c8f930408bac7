/*
 * Holds one product entry read by Gson from an order-detail JSON response, each property bound to
 * the key in its SerializedName annotation.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson leaves keys
 * absent from the JSON at these defaults.
 */
data class NotForgetBuyItem(
    @SerializedName("measure")
    val measure: String  = "",
    @SerializedName("code")
    val code: String = "",
    @SerializedName("bonus")
    val bonus: Int = 0,
    @SerializedName("price")
    val price: Double = 0.0,
    @SerializedName("oldPrice")
    val oldPrice: Double? = null,
    @SerializedName("rating")
    val rating: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("inStock")
    val inStock: Boolean = false,
    @SerializedName("id")
    val id: String = "",
    @SerializedName("label")
    val label: MutableList<LabelItem> = mutableListOf(),
    @SerializedName("article")
    val article: String = "",
    @SerializedName("picture")
    val picture: String? = ""
)
