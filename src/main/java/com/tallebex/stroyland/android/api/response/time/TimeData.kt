/*
 * Holds a server time as an Int timestamp plus its text form, zero and empty by default.
 */
package com.tallebex.stroyland.android.api.response.time

import com.google.gson.annotations.SerializedName

data class TimeData(
    @SerializedName("timeStamp")
    val timeStamp: Int = 0,

    @SerializedName("timeString")
    val timeString: String = "",
)
