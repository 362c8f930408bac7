/*
 * Base observer for review requests. On success, the value is passed to onSuccessResponse. On
 * failure, it picks a getErrorText overload by exception type and hands the resulting text, code
 * and stored request to onError. Subclasses supply only the HTTP case, so reading the server's
 * error format is up to them. Built-in texts are replaced by string resources while the weakly
 * held Context is still alive.
 */
package com.tallebex.stroyland.android.api.retrofit.aplaut_reviews

import android.content.Context

import com.tallebex.stroyland.android.R

import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.Single

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.UnknownHostException

import retrofit2.HttpException

/**
 * Subclasses supply the text and code for HttpException; every other failure maps to the fixed codes in
 * ReviewsClbkWrapperKt.
 */
abstract class ReviewsClbkWrapper<T, V>(
    private val contextWeakReference: WeakReference<Context>? = null,
    protected val retrofit: retrofit2.Retrofit?,
    private val onSuccessResponse: (V?) -> Unit,
    private val onError: (String, Int, Single<T>?) -> Unit
) : DisposableSingleObserver<T>() {

    /**
     * Returned with each error; it stays null unless a caller assigns it.
     */
    var request: Single<T>? = null

    abstract fun getErrorText(exception: HttpException): Pair<String, Int>

    protected fun getErrorText(exception: IOException): Pair<String, Int> {
        var text = "Проверьте интернет соединение"
        val code = ERROR_INTERNET_CONNECTION_CODE
        contextWeakReference?.get()?.let {
            text = it.getString(R.string.error_no_intenet_connection)
        }
        return text to code
    }

    private fun getErrorText(exception: IllegalStateException): Pair<String, Int> {
        var text = "Ошибка преобразования данных"
        val code = ERROR_CONVERTING_DATA_CODE
        contextWeakReference?.get()?.let {
            text = it.getString(R.string.error_converting_data)
        }
        return text to code
    }

    private fun getErrorText(exception: Throwable): Pair<String, Int> {
        var text = "Непредвиденная ошибка"
        val code = ERROR_UNEXPECTED_CODE
        contextWeakReference?.get()?.let {
            text = it.getString(R.string.error_unexpected)
        }
        return text to code
    }

    /**
     * Uses fixed text with no resource lookup, unlike the other overloads.
     */
    protected fun getErrorText(exception: UnknownHostException): Pair<String, Int> {
        val text = "Unable to resolve host"
        val code = ERROR_UNABLE_RESOLVE_HOST
        return text to code
    }

    override fun onError(t: Throwable) {
        // Smart casts pick the most specific overload in each branch. UnknownHostException comes
        // before IOException because it is a subclass. The else branch reaches the Throwable
        // version.
        val (text, code) = when (t) {
            is UnknownHostException -> getErrorText(t)
            is IOException -> getErrorText(t)
            is HttpException -> getErrorText(t)
            is IllegalStateException -> getErrorText(t)
            else -> getErrorText(t)
        }
        onError.invoke(text, code, this.request)
    }

    override fun onSuccess(response: T) {
        // The cast is unchecked under erasure, so the value is passed on as is.
        val v = response as V
        onSuccessResponse.invoke(v)
    }
}
