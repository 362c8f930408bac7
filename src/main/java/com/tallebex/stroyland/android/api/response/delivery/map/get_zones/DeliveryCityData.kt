/*
 * Gson model of the city in the zones response, holding its geoPoint, which stays null when
 * absent.
 */
package com.tallebex.stroyland.android.api.response.delivery.map.get_zones

import com.tallebex.stroyland.android.ui.models.request.delivery.map.get_price.RequestDeliveryPriceGeoPoint

import com.google.gson.annotations.SerializedName

data class DeliveryCityData(
    @SerializedName("geoPoint")
    var geoPoint: RequestDeliveryPriceGeoPoint? = null
)
