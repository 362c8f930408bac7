/*
 * Gson reads one facet from JSON: a named group of values tagged with a data type string.
 */
package com.tallebex.stroyland.android.api.response.search.diginetica

import com.google.gson.annotations.SerializedName

data class DigineticaFacet(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("dataType")
    val dataType: String = "",
    @SerializedName("values")
    val values: List<DigineticaValue> = ArrayList()
)
