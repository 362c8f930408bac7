package com.tallebex.stroyland.android.api.response.filters

import g.d.d.x.c

/**
 * Every field is nullable despite its default, so callers must null-check each one.
 */
data class FilterRows(

    @c("displayType") val displayType: String? = "",
    @c("values") val values: List<ValuesItem>? = ArrayList(),
    @c("name") val name: String? = "",
    @c("id") val id: String? = ""
)
