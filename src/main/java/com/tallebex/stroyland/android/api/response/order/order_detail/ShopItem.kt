/*
 * Holds a shop's opening and closing times as raw strings, empty when absent.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class ShopItem(
    @SerializedName("timeOpen")
    val timeOpen: String = "",
    @SerializedName("timeClose")
    val timeClose: String = ""
)
