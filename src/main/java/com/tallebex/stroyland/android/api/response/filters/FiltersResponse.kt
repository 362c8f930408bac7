package com.tallebex.stroyland.android.api.response.filters

import g.d.d.x.c

/**
 * The default data has success false and no rows.
 */
data class FiltersResponse(
    @c("request_filters") val response: FiltersResponseData = FiltersResponseData()
)
