/*
 * Error consumer that writes a debug log line and then passes the throwable to the wrapper, which
 * maps it and calls onError.
 */
package com.tallebex.stroyland.android.api.retrofit

import android.util.Log

import io.reactivex.functions.Consumer

internal class LoggingErrorConsumer<T>(private val wrapper: DigineticaCallbackWrapper<T, *>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.d("T-L.StroylandApi", "initRequestSingleForResult: CALLBACK ERROR")
        wrapper.onError(t)
    }
}
