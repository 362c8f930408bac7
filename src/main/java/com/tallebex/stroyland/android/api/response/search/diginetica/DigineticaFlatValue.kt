/*
 * Gson reads an id and name pair from JSON; the id stays a string and defaults to empty.
 */
package com.tallebex.stroyland.android.api.response.search.diginetica

import com.google.gson.annotations.SerializedName

data class DigineticaFlatValue(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("name")
    val name: String = ""
)
