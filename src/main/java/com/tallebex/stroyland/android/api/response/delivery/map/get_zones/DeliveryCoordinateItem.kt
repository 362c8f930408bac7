/*
 * Gson model of one latitude and longitude pair; an absent value becomes 0.0.
 */
package com.tallebex.stroyland.android.api.response.delivery.map.get_zones

import com.google.gson.annotations.SerializedName

data class DeliveryCoordinateItem(
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("lon")
    val lon: Double = 0.0,
)
