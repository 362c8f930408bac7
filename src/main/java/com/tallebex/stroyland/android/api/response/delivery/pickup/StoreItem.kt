package com.tallebex.stroyland.android.api.response.delivery.pickup

import g.d.d.x.c

/**
 * Only products lacks a default and is nullable, so callers must null-check it.
 */
data class StoreItem(

    @c("schedule") val schedule: String = "",
    @c("name") val name: String = "",
    @c("id") val id: String = "",
    @c("products") val products: List<FewProductItem>?,
    @c("isOpened") val isOpened: Boolean = false
)
