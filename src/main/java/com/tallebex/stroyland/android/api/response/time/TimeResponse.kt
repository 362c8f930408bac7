/*
 * Outermost time reply: Gson maps the request_time key into TimeResponseData, which is empty by
 * default.
 */
package com.tallebex.stroyland.android.api.response.time

import com.google.gson.annotations.SerializedName

data class TimeResponse(

    @SerializedName("request_time")
    val request_time: TimeResponseData = TimeResponseData(),
)
