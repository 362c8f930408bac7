/*
 * Gson model of a southwest corner; lng and lat default to 0.0.
 */
package com.tallebex.stroyland.android.api.response.place_api.search

import com.google.gson.annotations.SerializedName

data class Southwest(
    @SerializedName("lng") val lng: Double = 0.0,
    @SerializedName("lat") val lat: Double = 0.0
)
