package com.tallebex.stroyland.android.api.response.dadata

import com.google.gson.annotations.SerializedName

/**
 * The address parts of a Dadata suggestion; it goes back to the shop as the delivery address.
 */
data class Data(
    @SerializedName("postal_code") val postalCode: String? = null,
    @SerializedName("region") val region: String? = null,
    @SerializedName("region_kladr_id") val regionKladrId: String? = null,
    @SerializedName("city_with_type") val cityWithType: String? = null,
    @SerializedName("city_kladr_id") val cityKladrId: String? = null,
    @SerializedName("settlement_with_type") val settlementWithType: String? = null,
    @SerializedName("street_with_type") val streetWithType: String? = null,
    @SerializedName("house") val house: String? = null,
    @SerializedName("block") val block: String? = null,
    @SerializedName("flat") val flat: String? = null,
    @SerializedName("geo_lat") val geoLat: String? = null,
    @SerializedName("geo_lon") val geoLon: String? = null
)
