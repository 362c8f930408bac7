/*
 * Gson request body for filters; its request_orders property is written under the
 * "request_filters" key, wrapping RequestFiltersParams in BaseParams.
 */
package com.tallebex.stroyland.android.ui.models.request.filters

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestFiltersData(
    @SerializedName("request_filters")
    var request_orders: BaseParams<RequestFiltersParams> = BaseParams()
)
