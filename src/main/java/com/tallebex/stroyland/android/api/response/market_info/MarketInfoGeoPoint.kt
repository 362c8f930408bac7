/*
 * Holds a latitude and longitude pair, both kept as strings rather than numbers.
 */
package com.tallebex.stroyland.android.api.response.market_info

import com.google.gson.annotations.SerializedName

data class MarketInfoGeoPoint(
    @SerializedName("lat") val lat: String = "",
    @SerializedName("lon") val lon: String = ""
)
