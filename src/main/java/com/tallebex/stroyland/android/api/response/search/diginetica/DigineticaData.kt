/*
 * Gson builds this top-level search result from the response JSON, and its lists nest the sibling
 * product, facet, tap and category types.
 */
package com.tallebex.stroyland.android.api.response.search.diginetica

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and keys absent from
 * the JSON leave zero, false, an empty string or an empty list.
 */
data class DigineticaData(
    @SerializedName("totalHits")
    val totalHits: Int = 0,
    @SerializedName("zeroQueries")
    val zeroQueries: Boolean = false,
    @SerializedName("products")
    val products: List<DigineticaProduct> = ArrayList(),
    @SerializedName("facets")
    val facets: List<DigineticaFacet> = ArrayList(),
    @SerializedName("selectedFacets")
    val selectedFacets: List<DigineticaFacet> = ArrayList(),
    @SerializedName("query")
    val query: String = "",
    @SerializedName("sts")
    val sts: List<DigineticaSts> = ArrayList(),
    @SerializedName("taps")
    val taps: List<DigineticaTap> = ArrayList(),
    @SerializedName("categories")
    val categories: List<DigineticaCategory> = ArrayList()
)
