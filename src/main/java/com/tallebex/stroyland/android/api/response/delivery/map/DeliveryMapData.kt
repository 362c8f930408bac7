/*
 * Top-level map response: a status string and a features object, whose own features list holds the
 * zones.
 */
package com.tallebex.stroyland.android.api.response.delivery.map

import com.google.gson.annotations.SerializedName

data class DeliveryMapData(@SerializedName("features") val features: DeliveryFeaturesData = DeliveryFeaturesData(),
                           @SerializedName("status") val status: String = "")
