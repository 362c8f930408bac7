/*
 * Gson model for a label holding a color string and a name, both empty by default.
 */
package com.tallebex.stroyland.android.api.response.action.detail

import com.google.gson.annotations.SerializedName

data class ActionDetailLabelItem(
    @SerializedName("color") val color: String = "",
    @SerializedName("name") val name: String = ""
)
