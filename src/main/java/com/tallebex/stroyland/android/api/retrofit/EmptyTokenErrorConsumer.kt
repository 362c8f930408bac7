/*
 * Swallows token-call errors, giving the subscription an error handler that does nothing.
 */
package com.tallebex.stroyland.android.api.retrofit

import io.reactivex.functions.Consumer

object EmptyTokenErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
