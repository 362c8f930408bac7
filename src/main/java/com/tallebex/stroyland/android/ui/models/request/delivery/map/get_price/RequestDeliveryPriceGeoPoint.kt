/*
 * Map point for the price request, with latitude and longitude held as nullable strings.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.map.get_price

import com.google.gson.annotations.SerializedName

data class RequestDeliveryPriceGeoPoint(
    @SerializedName("lat")
    var lat: String? = null,
    @SerializedName("lon")
    var lon: String? = null
)
