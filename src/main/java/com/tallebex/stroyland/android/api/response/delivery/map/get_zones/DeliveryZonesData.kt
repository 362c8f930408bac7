/*
 * Gson model of the delivery zones payload: a list of zone features, the city, and a rules URL
 * string. Absent fields fall back to empty defaults.
 */
package com.tallebex.stroyland.android.api.response.delivery.map.get_zones

import com.tallebex.stroyland.android.api.response.delivery.map.DeliveryFeatureData

import com.google.gson.annotations.SerializedName

data class DeliveryZonesData(
    @SerializedName("zones")
    val zones: ArrayList<DeliveryFeatureData> = ArrayList(),
    @SerializedName("city")
    val city: DeliveryCityData = DeliveryCityData(),
    @SerializedName("rulesUrl")
    val rulesUrl: String = "",
)
