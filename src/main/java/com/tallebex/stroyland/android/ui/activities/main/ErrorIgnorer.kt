/*
 * Singleton RxJava 1 error callback that swallows every Throwable it receives without acting on
 * it.
 */
package com.tallebex.stroyland.android.ui.activities.main

import rx.functions.Action1

object ErrorIgnorer : Action1<Throwable> {
    override fun call(throwable: Throwable) {}
}
