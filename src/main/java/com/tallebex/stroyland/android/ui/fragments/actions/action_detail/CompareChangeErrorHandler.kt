package com.tallebex.stroyland.android.ui.fragments.actions.action_detail

import z.h.b

/**
 * Compare stream errors are dropped; the adapter keeps its last marks.
 */
internal object CompareChangeErrorHandler: b<Throwable> {
    override fun a(error: Throwable?) {}
}
