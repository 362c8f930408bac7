/*
 * One selectable day entry in a delivery reply: a label, a control name, a numeric value and a
 * selection flag.
 */
package com.tallebex.stroyland.android.api.response.delivery.main

import com.google.gson.annotations.SerializedName

data class DayItem(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("controlName")
    val controlName: String = "",
    @SerializedName("value")
    val value: Int = 0,
    @SerializedName("selected")
    val selected: Boolean = false

)
