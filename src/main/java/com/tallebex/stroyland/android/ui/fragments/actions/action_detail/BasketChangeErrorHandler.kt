package com.tallebex.stroyland.android.ui.fragments.actions.action_detail

import z.h.b

/**
 * Basket stream errors are dropped; the adapter keeps its last marks.
 */
internal object BasketChangeErrorHandler: b<Throwable> {
    override fun a(error: Throwable?) {}
}
