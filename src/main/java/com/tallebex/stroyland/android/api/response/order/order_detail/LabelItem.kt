/*
 * Holds a label's color and name as raw strings, empty when missing.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class LabelItem(
    @field:SerializedName("color")
    val color: String = "",
    @field:SerializedName("name")
    val name: String = ""
)
