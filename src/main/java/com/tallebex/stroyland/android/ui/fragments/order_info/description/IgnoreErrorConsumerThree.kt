/*
 * RxJava 1 error action that discards every Throwable, null included.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description

import rx.functions.Action1

internal object IgnoreErrorConsumerThree : Action1<Throwable> {
    override fun call(error: Throwable?) = Unit
}
