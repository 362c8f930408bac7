/*
 * Gson fills a label's color and name, leaving empty strings when absent.
 */
package com.tallebex.stroyland.android.api.response.main.orders

import com.google.gson.annotations.SerializedName

data class LabelItem(
    @SerializedName("color") val color: String = "",
    @SerializedName("name") val name: String = ""
)
