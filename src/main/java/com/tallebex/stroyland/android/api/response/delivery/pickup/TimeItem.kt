/*
 * Describes one selectable time option. It holds a display name, a control name, a numeric value
 * and a selected flag, each with an empty or zero default.
 */
package com.tallebex.stroyland.android.api.response.delivery.pickup

import com.google.gson.annotations.SerializedName

data class TimeItem(

    @SerializedName("name") val name: String = "",
    @SerializedName("controlName") val controlName: String = "",
    @SerializedName("value") val value: Int = 0,
    @SerializedName("selected") val selected: Boolean = false
)
