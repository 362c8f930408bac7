/*
 * Holds a longitude and latitude pair; either missing value reads as 0.0.
 */
package com.tallebex.stroyland.android.api.response.place_api.search

import com.google.gson.annotations.SerializedName

data class Northeast(
    @SerializedName("lng") val lng: Double = 0.0,
    @SerializedName("lat") val lat: Double = 0.0
)
