/*
 * Holds a label's color and name, both null when absent from the JSON.
 */
package com.tallebex.stroyland.android.api.response.compare

import com.google.gson.annotations.SerializedName

data class LabelItem(
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("name")
    val name: String? = null
)
