/*
 * Maps one JSON property object to a nullable name and value pair.
 */
package com.tallebex.stroyland.android.api.response.compare

import com.google.gson.annotations.SerializedName

data class PropertyItem(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("value")
    val value: String? = null
)
