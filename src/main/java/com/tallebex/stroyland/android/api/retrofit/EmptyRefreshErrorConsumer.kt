/*
 * Swallows refresh-call errors, so the subscription has an error handler that does nothing.
 */
package com.tallebex.stroyland.android.api.retrofit

import io.reactivex.functions.Consumer

object EmptyRefreshErrorConsumer : Consumer<Throwable>{
    override fun accept(t: Throwable) {
    }
}
