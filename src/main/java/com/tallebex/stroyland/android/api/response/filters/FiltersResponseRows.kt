package com.tallebex.stroyland.android.api.response.filters

import g.d.d.x.c

/**
 * rows is a mutable ArrayList that starts empty when no list is supplied.
 */
data class FiltersResponseRows(
    @c("rows") val rows: ArrayList<FilterRows> = ArrayList()
)
