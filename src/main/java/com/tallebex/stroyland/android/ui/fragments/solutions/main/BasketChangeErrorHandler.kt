/*
 * Error callback for basket-change subscriptions; it ignores the Throwable it receives.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.main

import rx.functions.Action1

internal object BasketChangeErrorHandler: Action1<Throwable> {
    override fun call(res: Throwable) {
    }
}
