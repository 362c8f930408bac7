package com.tallebex.stroyland.android.ui.fragments.orders.current

import timber.log.Timber
import rx.functions.Action1

/**
 * Passed as the error handler to .subscribe in CurrentOrderFragment's subscription.
 */
object ErrorLogger: Action1<Throwable> {
    override fun call(p: Throwable?) {
        Timber.e(p)
    }
}
