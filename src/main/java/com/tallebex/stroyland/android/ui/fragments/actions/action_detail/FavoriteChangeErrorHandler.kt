package com.tallebex.stroyland.android.ui.fragments.actions.action_detail

import z.h.b

/**
 * Favorite stream errors are dropped; the adapter keeps its last marks.
 */
internal object FavoriteChangeErrorHandler: b<Throwable> {
    override fun a(error: Throwable?) {}
}
