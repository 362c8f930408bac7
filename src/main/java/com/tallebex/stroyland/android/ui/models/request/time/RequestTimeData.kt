/*
 * Wraps an untyped BaseParams for Gson to serialize as a request_time object.
 */
package com.tallebex.stroyland.android.ui.models.request.time

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

/**
 * The property is named request_orders, but SerializedName makes it serialize as request_time.
 */
data class RequestTimeData(
    @SerializedName("request_time")
    var request_orders: BaseParams<Any> = BaseParams()
)
