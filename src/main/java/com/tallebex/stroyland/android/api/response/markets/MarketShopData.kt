/*
 * Holds a shop's opening and closing times as raw strings that default to empty.
 */
package com.tallebex.stroyland.android.api.response.markets

import com.google.gson.annotations.SerializedName

data class MarketShopData(
    @SerializedName("timeOpen")
    val timeOpen: String = "",

    @SerializedName("timeClose")
    val timeClose: String = ""
)
