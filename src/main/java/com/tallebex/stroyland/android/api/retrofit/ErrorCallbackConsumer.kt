/*
 * Adapts an RxJava error callback by passing each throwable to the wrapper's onError.
 */
package com.tallebex.stroyland.android.api.retrofit

import io.reactivex.functions.Consumer

internal class ErrorCallbackConsumer<T>(private val wrapper: CallbackWrapper<T, *>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        wrapper.onError(t)
    }
}
