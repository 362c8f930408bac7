/*
 * Filter parameters for one section: sectionId must be given, and saleProperties is serialized as
 * "properties", defaulting to an empty list.
 */
package com.tallebex.stroyland.android.ui.models.request.filters

import com.google.gson.annotations.SerializedName

data class RequestFiltersParams(
    @SerializedName("sectionId")
    var sectionId: String,
    @SerializedName("properties")
    var saleProperties: List<String> = mutableListOf()
)
