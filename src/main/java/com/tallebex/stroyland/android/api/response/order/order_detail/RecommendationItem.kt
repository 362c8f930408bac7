/*
 * Holds one named group of recommended products parsed from JSON, with an empty product list by
 * default.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class RecommendationItem(
    @SerializedName("product")
    val product: List<ProductItem> = ArrayList(),
    @SerializedName("name")
    val name: String = ""
)
