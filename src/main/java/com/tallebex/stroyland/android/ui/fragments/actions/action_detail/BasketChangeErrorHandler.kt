/*
 * Error callback for the basket change stream; it ignores every error it receives.
 */
package com.tallebex.stroyland.android.ui.fragments.actions.action_detail

import rx.functions.Action1

internal object BasketChangeErrorHandler: Action1<Throwable> {
    override fun call(error: Throwable?) {}
}
