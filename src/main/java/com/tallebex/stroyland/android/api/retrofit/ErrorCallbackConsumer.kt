package com.tallebex.stroyland.android.api.retrofit

import i.c.b0.c

/**
 * Forwards each Throwable unchanged to the wrapper's onError.
 */
internal class ErrorCallbackConsumer<T>(private val wrapper: CallbackWrapper<T, *>) : c<Throwable> {
    override fun accept(t: Throwable) {
        wrapper.onError(t)
    }
}
