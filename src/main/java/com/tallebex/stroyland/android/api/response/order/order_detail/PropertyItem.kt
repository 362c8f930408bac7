/*
 * Gson model of one name and value pair, both kept as strings that default to empty.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class PropertyItem(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("value")
    val value: String = ""
)
