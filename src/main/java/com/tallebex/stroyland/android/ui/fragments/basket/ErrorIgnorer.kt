package com.tallebex.stroyland.android.ui.fragments.basket

import z.h.b

/**
 * Swallows errors without any handling.
 */
object ErrorIgnorer : b<Throwable?> {
    /**
     * Null throwables are ignored too.
     */
    override fun a(throwable: Throwable?) {}
}
