/*
 * Adapts an RxJava success callback by passing each emitted value to the wrapper's onSuccess.
 */
package com.tallebex.stroyland.android.api.retrofit

import io.reactivex.functions.Consumer

internal class SuccessCallbackConsumer<T>(private val wrapper: CallbackWrapper<T, *>) : Consumer<T> {
    override fun accept(response: T) {
        wrapper.onSuccess(response)
    }
}
