/*
 * One location entry for the locations_boost list, serialized as "kladr_id".
 */
package com.tallebex.stroyland.android.ui.models.request.dadata.address_restricted

import com.google.gson.annotations.SerializedName

data class LocationsBoostItem(
    @SerializedName("kladr_id") val kladrId: String = ""
)
