/*
 * Gson request body carrying latitude, longitude and a result count under the keys lat, lon and
 * count.
 */
package com.tallebex.stroyland.android.ui.models.request.dadata.coordinates

import com.google.gson.annotations.SerializedName

data class RequestDadataAddressByCoordinates(

    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lon")
    val lon: Double,
    @SerializedName("count")
    val count: Int,

)
