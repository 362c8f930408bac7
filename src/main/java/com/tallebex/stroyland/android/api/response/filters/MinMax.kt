package com.tallebex.stroyland.android.api.response.filters

import g.d.d.x.c

/**
 * Both fields are nullable Strings, and value is not typed as a number.
 */
data class MinMax(

    @c("controlName") val controlName: String? = "",
    @c("value") val value: String? = ""
)
