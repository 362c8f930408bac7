/*
 * Describes one section row as three string fields, each empty when the row is built without
 * arguments.
 */
package com.tallebex.stroyland.android.api.response.main.sections

import com.google.gson.annotations.SerializedName

data class ResponseSectionDataItem(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("id")
    val id: String = "",
    @SerializedName("picture")
    val picture: String = "",
)
