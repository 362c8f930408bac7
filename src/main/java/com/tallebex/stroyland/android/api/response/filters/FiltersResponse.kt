/*
 * Top-level filters reply: reads "request_filters" into FiltersResponseData, which is empty by
 * default.
 */
package com.tallebex.stroyland.android.api.response.filters

import com.google.gson.annotations.SerializedName

data class FiltersResponse(
    @SerializedName("request_filters") val response: FiltersResponseData = FiltersResponseData()
)
