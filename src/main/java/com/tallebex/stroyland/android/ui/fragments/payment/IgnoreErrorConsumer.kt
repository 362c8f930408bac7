package com.tallebex.stroyland.android.ui.fragments.payment

import z.h.b

/**
 * Shared stateless instance; errors routed here are dropped without logging.
 */
object IgnoreErrorConsumer : b<Throwable> {

    override fun a(throwable: Throwable?) {
        // It's ignored
    }
}
