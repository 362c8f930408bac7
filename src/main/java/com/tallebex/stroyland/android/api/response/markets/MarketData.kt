/*
 * Holds the list of market rows and the time zone string sent with them.
 */
package com.tallebex.stroyland.android.api.response.markets

import com.google.gson.annotations.SerializedName

data class MarketData(
    @SerializedName("rows")
    val rows: List<ResponseMarketsDataItem> = arrayListOf(),
    @SerializedName("timeZone")
    val timeZone: String = ""
)
