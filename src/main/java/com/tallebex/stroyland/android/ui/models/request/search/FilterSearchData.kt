/*
 * Gson-serializable search filter holding a price range, a category and a brand list; every field
 * is mutable and has a default.
 */
package com.tallebex.stroyland.android.ui.models.request.search

import com.google.gson.annotations.SerializedName

data class FilterSearchData (
    @SerializedName("minPrice")
    var minPrice: Int = 0,
    @SerializedName("maxPrice")
    var maxPrice: Int = 1000000000,
    @SerializedName("category")
    var category: String = "",
    @SerializedName("brands")
    var brands: MutableList<String> = mutableListOf()
)
