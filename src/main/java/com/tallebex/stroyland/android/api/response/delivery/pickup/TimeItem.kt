package com.tallebex.stroyland.android.api.response.delivery.pickup

import g.d.d.x.c

/**
 * Without explicit arguments, value starts at 0 and selected at false.
 */
data class TimeItem(

    @c("name") val name: String = "",
    @c("controlName") val controlName: String = "",
    @c("value") val value: Int = 0,
    @c("selected") val selected: Boolean = false
)
