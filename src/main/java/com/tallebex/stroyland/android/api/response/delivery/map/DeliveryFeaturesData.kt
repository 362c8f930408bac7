/*
 * Holds the zone list from the JSON key features plus a type string; absent keys default to empty.
 */
package com.tallebex.stroyland.android.api.response.delivery.map

import com.google.gson.annotations.SerializedName

data class DeliveryFeaturesData(@SerializedName("features") val features: List<DeliveryFeatureData> = arrayListOf(),
                                @SerializedName("type") val type: String = "")
