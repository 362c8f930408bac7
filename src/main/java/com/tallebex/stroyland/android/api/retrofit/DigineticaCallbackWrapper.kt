/*
 * Observes a single RxJava request and turns its outcome into one of two callbacks. The response
 * goes to onSuccessResponse. A failure is sorted by exception type into a message and a numeric
 * code, which go to onError together with the stored request. Messages come from string resources
 * while the weakly held Context is still alive, and from built-in text otherwise. For HTTP
 * failures, the message and code come from the server's error body, read with the Retrofit
 * converter for BaseResponse.
 */
package com.tallebex.stroyland.android.api.retrofit

import android.content.Context

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.base.BaseResponse

import io.reactivex.Single

import java.io.IOException
import java.lang.ref.WeakReference
import java.net.UnknownHostException

import io.reactivex.observers.DisposableSingleObserver

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response

class DigineticaCallbackWrapper<T, V>(
    private val contextWeakReference: WeakReference<Context>? = null,
    private val retrofit: retrofit2.Retrofit?,
    private var onSuccessResponse: (V?) -> Unit,
    private var onError: (String, Int, Single<T>?) -> Unit
) : DisposableSingleObserver<T>() {

    /**
     * Handed back with every error; it stays null unless the secondary constructor or a caller
     * sets it.
     */
    var request: Single<T>? = null

    constructor(
        contextWeakReference: WeakReference<Context>? = null,
        retrofit: retrofit2.Retrofit?,
        request: Single<T>,
        onSuccessResponse: (V?) -> Unit,
        onError: (String, Int, Single<T>?) -> Unit
    ) : this(contextWeakReference, retrofit, onSuccessResponse, onError) {
        this.request = request
    }

    override fun onError(e: Throwable) {
        var text = ""
        var code = ERROR_UNEXPECTED_CODE
        // UnknownHostException must stay before IOException, its superclass, or it would get the
        // connection message and code.
        when (e) {
            is UnknownHostException -> {
                text = "Unable to resolve host"
                code = ERROR_UNABLE_RESOLVE_HOST
            }
            is IOException -> {
                text = "Проверьте интернет соединение"
                code = ERROR_INTERNET_CONNECTION_CODE
                // The resource text replaces the fallback only while the Context has not been
                // collected.
                contextWeakReference?.get()?.let {
                    text = it.getString(R.string.error_no_intenet_connection)
                }
            }
            is HttpException -> {
                // Unauthorized responses are not passed to the error callback
                if (e.code() == ERROR_UNAUTHORIZED) return
                val parser = ResponseParser()
                val errorObject = parser.parse(retrofit!!, e.response())
                // A missing or unreadable error body yields an empty BaseResponse, so the text
                // falls back to an empty string.
                text = errorObject.message ?: ""
                code = errorObject.code
            }
            is IllegalStateException -> {
                text = "Ошибка преобразования данных"
                code = ERROR_CONVERTING_DATA_CODE
                contextWeakReference?.get()?.let {
                    text = it.getString(R.string.error_converting_data)
                }
            }
            else -> {
                // The code stays ERROR_UNEXPECTED_CODE, as set at the start.
                text = "Непредвиденная ошибка"
                contextWeakReference?.get()?.let {
                    text = it.getString(R.string.error_unexpected)
                }
            }
        }
        onError.invoke(text, code, this.request)
    }

    override fun onSuccess(response: T) {
        // The cast is unchecked under erasure, so the T value reaches the callback unconverted.
        onSuccessResponse(response as V?)
    }

    // Converts the error body of a failed response into a BaseResponse
    private inner class ResponseParser {

        /**
         * Returns an empty BaseResponse when there is no response or no error body, when the
         * converter gives null, or when the conversion throws.
         */
        fun parse(retrofit: retrofit2.Retrofit, response: Response<*>?): BaseResponse<*> {
            // No annotations are passed, so Retrofit picks the converter by the BaseResponse type
            // alone.
            val converter: Converter<ResponseBody, BaseResponse<*>> =
                retrofit.responseBodyConverter(BaseResponse::class.java, arrayOfNulls(0))

            try {
                response?.errorBody()?.let {
                    return converter.convert(it) ?: BaseResponse<Any>()
                }
            } catch (e: Exception) {
                return BaseResponse<Any>()
            }
            return BaseResponse<Any>()
        }
    }

    companion object {
        const val ERROR_CONVERTING_DATA_CODE = 601
        const val ERROR_INTERNET_CONNECTION_CODE = 600
        const val ERROR_UNAUTHORIZED = 401
        const val ERROR_UNABLE_RESOLVE_HOST = 777
        const val ERROR_UNEXPECTED_CODE = 666
    }
}
