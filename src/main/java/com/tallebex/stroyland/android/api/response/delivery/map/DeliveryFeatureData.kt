/*
 * Gson model of one delivery zone: its name, stroke and fill colours, outline points, and a
 * pricing object read from the JSON key price.
 */
package com.tallebex.stroyland.android.api.response.delivery.map

import com.tallebex.stroyland.android.api.response.delivery.map.get_zones.DeliveryCoordinateItem
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent JSON keys keep these values; only id can be reassigned
 * after creation.
 */
data class DeliveryFeatureData(@SerializedName("id") var id: Int = 0,
                               @SerializedName("name") val name: String = "",
                               @SerializedName("strokeColor") val strokeColor: String = "",
                               @SerializedName("fillColor") val fillColor: String = "",
                               @SerializedName("coordinates") val coordinates: ArrayList<DeliveryCoordinateItem> = arrayListOf(),
                               @SerializedName("price") val price: DeliveryMapProperties = DeliveryMapProperties())
