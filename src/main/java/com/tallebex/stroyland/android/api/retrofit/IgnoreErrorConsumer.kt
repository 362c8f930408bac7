/*
 * Error consumer that discards every throwable it receives; instance is one shared object.
 */
package com.tallebex.stroyland.android.api.retrofit

import io.reactivex.functions.Consumer

internal class IgnoreErrorConsumer<T> : Consumer<Throwable> {

    override fun accept(t: Throwable?) {
        // do nothing
    }

    companion object {
        val instance = IgnoreErrorConsumer<Any>()
    }
}
