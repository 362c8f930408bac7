/*
 * One pickup day entry with a name, controlName, integer value and selected flag. Missing fields
 * default to empty, zero or false.
 */
package com.tallebex.stroyland.android.api.response.delivery.pickup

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
