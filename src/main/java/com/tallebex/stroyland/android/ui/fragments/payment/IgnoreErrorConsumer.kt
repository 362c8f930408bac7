/*
 * Rx Action1 that accepts any Throwable, null included, and does nothing.
 */
package com.tallebex.stroyland.android.ui.fragments.payment

import rx.functions.Action1

object IgnoreErrorConsumer : Action1<Throwable> {

    override fun call(throwable: Throwable?) {
        // It's ignored
    }
}
