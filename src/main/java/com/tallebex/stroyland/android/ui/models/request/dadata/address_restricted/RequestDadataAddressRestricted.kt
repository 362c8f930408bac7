/*
 * Address query with the same query and count fields as RequestDadataAddress plus a
 * locations_boost list; the defaults are an empty list, an empty string and zero.
 */
package com.tallebex.stroyland.android.ui.models.request.dadata.address_restricted

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class RequestDadataAddressRestricted(
    @SerializedName("locations_boost") val locationsBoost: List<LocationsBoostItem> = ArrayList(),
    @SerializedName("query") val query: String = "",
    @SerializedName("count") val count: Int = 0
)
