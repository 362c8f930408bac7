/*
 * Gson fills one entry of an item's label list with its color and name.
 */
package com.tallebex.stroyland.android.api.response.main.orders

import com.google.gson.annotations.SerializedName

data class OrderLabelItem(
    @SerializedName("color") val color: String = "",
    @SerializedName("name") val name: String = ""
)
