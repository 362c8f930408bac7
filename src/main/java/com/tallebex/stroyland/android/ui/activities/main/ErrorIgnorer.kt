package com.tallebex.stroyland.android.ui.activities.main

import z.h.b

/**
 * Swallows every error it receives, so nothing is logged, reported or rethrown.
 */
object ErrorIgnorer : b<Throwable> {
    override fun a(throwable: Throwable) {}
}
