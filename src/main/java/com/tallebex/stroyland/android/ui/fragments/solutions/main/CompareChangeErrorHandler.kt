/*
 * Error callback for compare-change subscriptions; it ignores the Throwable it receives.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.main

import rx.functions.Action1

internal object CompareChangeErrorHandler: Action1<Throwable> {
    override fun call(res: Throwable) {
    }
}
