/*
 * Success consumer that writes a debug log line and then passes the value to the wrapper, which
 * hands it to its success callback.
 */
package com.tallebex.stroyland.android.api.retrofit

import android.util.Log

import io.reactivex.functions.Consumer

internal class LoggingSuccessConsumer<T>(private val wrapper: DigineticaCallbackWrapper<T, *>) : Consumer<T> {
    override fun accept(response: T) {
        Log.d("T-L.StroylandApi", "initRequestSingleForResult: CALLBACK OK")
        wrapper.onSuccess(response)
    }
}
