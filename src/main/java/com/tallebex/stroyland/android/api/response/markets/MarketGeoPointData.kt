/*
 * Carries a market's coordinates as strings, so callers must convert them before numeric use.
 */
package com.tallebex.stroyland.android.api.response.markets

import com.google.gson.annotations.SerializedName

data class MarketGeoPointData(
    @SerializedName("lat")
    val lat: String = "",
    @SerializedName("lon")
    val lon: String = ""
)
