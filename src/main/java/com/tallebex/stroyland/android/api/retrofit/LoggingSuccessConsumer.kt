package com.tallebex.stroyland.android.api.retrofit

import android.util.Log

import i.c.b0.c

/**
 * Logs a debug line first, then forwards the value to onSuccess.
 */
internal class LoggingSuccessConsumer<T>(private val wrapper: DigineticaCallbackWrapper<T, *>) : c<T> {
    override fun accept(response: T) {
        Log.d("T-L.StroylandApi", "initRequestSingleForResult: CALLBACK OK")
        wrapper.onSuccess(response)
    }
}
