/*
 * Parameters for the price-by-coordinates request; weight may stay null, but geoPoint has no
 * default and must be given at construction.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.map.get_price

import com.google.gson.annotations.SerializedName

data class RequestDeliveryPriceByCoordinatesParams(
    @SerializedName("weight")
    var weight: Int? = null,
    @SerializedName("geoPoint")
    var geoPoint: RequestDeliveryPriceGeoPoint
)
