/*
 * Maps one filter row from JSON. Every field is nullable; values defaults to an empty list and the
 * text fields default to empty strings.
 */
package com.tallebex.stroyland.android.api.response.filters

import com.google.gson.annotations.SerializedName

data class FilterRows(

    @SerializedName("displayType") val displayType: String? = "",
    @SerializedName("values") val values: List<ValuesItem>? = ArrayList(),
    @SerializedName("name") val name: String? = "",
    @SerializedName("id") val id: String? = ""
)
