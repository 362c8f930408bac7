package com.tallebex.stroyland.android.ui.fragments.orders.current

import b0.a.a
import z.h.b

/**
 * Passed as the error handler to .k in CurrentOrderFragment's subscription.
 */
object ErrorLogger: b<Throwable> {
    override fun a(p: Throwable?) {
        a.c(p)
    }
}
