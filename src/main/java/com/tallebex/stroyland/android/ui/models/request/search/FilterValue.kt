/*
 * Gson model with the same four fields, JSON keys and defaults as FilterSearchData, so equal
 * values serialize to identical JSON.
 */
package com.tallebex.stroyland.android.ui.models.request.search

import com.google.gson.annotations.SerializedName

data class FilterValue(
    @SerializedName("minPrice")
    var minPrice: Int = 0,
    @SerializedName("maxPrice")
    var maxPrice: Int = 1000000000,
    @SerializedName("category")
    var category: String = "",
    @SerializedName("brands")
    var brands: MutableList<String> = mutableListOf()
)
