/*
 * Gson fills this narrower result shape, which keeps only products, the query, taps and categories
 * from the same search types as DigineticaData.
 */
package com.tallebex.stroyland.android.api.response.search.diginetica

import com.google.gson.annotations.SerializedName

data class DigineticaOffer(
    @SerializedName("products")
    val products: List<DigineticaProduct> = ArrayList(),
    @SerializedName("query")
    val query: String = "",
    @SerializedName("taps")
    val taps: List<DigineticaTap> = ArrayList(),
    @SerializedName("categories")
    val categories: List<DigineticaCategory> = ArrayList()
)
