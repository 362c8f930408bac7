package com.tallebex.stroyland.android.ui.fragments.basket

import rx.functions.Action1

/**
 * Swallows errors without any handling.
 */
object ErrorIgnorer : Action1<Throwable?> {
    /**
     * Null throwables are ignored too.
     */
    override fun call(throwable: Throwable?) {}
}
