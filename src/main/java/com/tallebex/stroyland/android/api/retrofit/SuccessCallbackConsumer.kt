package com.tallebex.stroyland.android.api.retrofit

import i.c.b0.c

/**
 * Forwards each success value to the wrapper's onSuccess without changing it.
 */
internal class SuccessCallbackConsumer<T>(private val wrapper: CallbackWrapper<T, *>) : c<T> {
    override fun accept(response: T) {
        wrapper.onSuccess(response)
    }
}
