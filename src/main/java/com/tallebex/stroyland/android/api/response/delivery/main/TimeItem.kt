/*
 * Gson model of one selectable delivery time option: a display name, a control name, an integer
 * value and a selected flag.
 */
package com.tallebex.stroyland.android.api.response.delivery.main

import com.google.gson.annotations.SerializedName

data class TimeItem(@SerializedName("name") val name: String = "",
                    @SerializedName("controlName") val controlName: String = "",
                    @SerializedName("value") val value: Int = 0,
                    @SerializedName("selected") val selected: Boolean = false)
