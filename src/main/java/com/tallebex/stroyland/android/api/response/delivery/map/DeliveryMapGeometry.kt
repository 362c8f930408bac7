/*
 * Geometry with a type string and coordinates nested three lists deep, ending in lists of doubles.
 */
package com.tallebex.stroyland.android.api.response.delivery.map

import com.google.gson.annotations.SerializedName

data class DeliveryMapGeometry(@SerializedName("type") val type: String = "",
                               @SerializedName("coordinates") val coordinates: List<List<List<Double>>> = arrayListOf())
