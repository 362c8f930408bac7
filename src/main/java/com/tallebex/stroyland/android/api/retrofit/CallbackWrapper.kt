/*
 * Observes an RxJava Single of API responses and routes each outcome to the caller's two lambdas,
 * turning throwables into a numeric code plus a message. A BaseResponse whose data reports success
 * is cast to V and handed to onSuccessResponse. An unsuccessful one starts a token refresh with
 * tokens read from PaperCache, and one already marked as a refresh result sends the app back to
 * the ChooseLocation screen instead. After an accepted refresh the stored request is resubscribed
 * with a new wrapper holding the same callbacks, while a rejected refresh clears both stored
 * tokens and asks for new ones. The request field must be set, through the secondary constructor
 * or directly, before it can be replayed or handed back to onError.
 */
package com.tallebex.stroyland.android.api.retrofit

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.ui.activities.choose_location.ChooseLocation
import com.tallebex.stroyland.android.ui.models.request.token.get_token.RequestTokenItem
import com.tallebex.stroyland.android.ui.models.request.token.refresh_token.RequestRefreshTokenItem
import com.tallebex.stroyland.android.utils.paper.PaperCache
import io.reactivex.Single
import io.reactivex.observers.DisposableSingleObserver
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.UnknownHostException
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class CallbackWrapper<T, V>(private val contextWeakReference: WeakReference<Context>? = null,
                            private val retrofit: Retrofit?,
                            private var onSuccessResponse: (V) -> Unit,
                            private var onError: (error: String, errorCode: Int, request: Single<T>?) -> Unit) : DisposableSingleObserver<T>() {

    /**
     * Codes 600, 601, 666 and 777 are assigned here and passed as errorCode to onError; 401 is
     * only compared with the HTTP status in onError(Throwable).
     */
    companion object {
        const val ERROR_INTERNET_CONNECTION_CODE = 600
        const val ERROR_UNAUTHORIZED = 401
        const val ERROR_CONVERTING_DATA_CODE = 601
        const val ERROR_UNEXPECTED_CODE = 666
        const val ERROR_UNABLE_RESOLVE_HOST = 777
    }

    /**
     * This class subscribes to this Single only after an accepted token refresh; otherwise it is
     * just passed back through onError.
     */
    var request: Single<T>? = null

    /**
     * Same as the primary constructor, but it also records the request so that a refresh can
     * replay it and errors can return it.
     */
    constructor(contextWeakReference: WeakReference<Context>? = null, retrofit: Retrofit?,
                request: Single<T>, onSuccessResponse: (V) -> Unit,
                onError: (error: String, errorCode: Int, request: Single<T>?) -> Unit) : this(
            contextWeakReference, retrofit, onSuccessResponse, onError) {
        this.request = request
    }

    private fun getNewToken() {
        val context: Context? = contextWeakReference?.get()
        val androidId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID).toString()
        val android = Build.MANUFACTURER + " " + Build.PRODUCT
        val requestToken = RequestTokenItem()
        requestToken.deviceId = androidId
        requestToken.deviceName = android
        requestToken.clientId = "CLIENT_ID_PLACEHOLDER"
        requestToken.clientSecret = "CLIENT_SECRET_PLACEHOLDER"
        requestToken.platform = "android"
        requestToken.android_versions = "2.6.5.1"
        requestToken.platformVersion = Build.VERSION.RELEASE
        getToken(requestToken)
    }

    /**
     * Any non-empty access token is stored as the session token and any non-empty refresh token as
     * the cart token; only when both arrive are the cached user info and authorization flag reset.
     * The subscription's own consumers do nothing, so outcomes reach this class only through the
     * lambdas.
     */
    private fun getToken(requestToken: RequestTokenItem) {
        StroylandApi().getToken(
                requestToken, onSuccess = {
            val accessToken = it.answer?.requestToken?.data?.accessToken
            val refreshToken = it.answer?.requestToken?.data?.refreshToken
            if (!accessToken.isNullOrEmpty()) PaperCache.instance.saveSessionToken(accessToken)
            if (!refreshToken.isNullOrEmpty()) PaperCache.instance.saveCartToken(refreshToken)
            if (!accessToken.isNullOrEmpty() && !refreshToken.isNullOrEmpty()) {
                PaperCache.instance.clearUserInfo()
                PaperCache.instance.setAuthorization(false)
            }
            onError("Ошибка получения данных", ERROR_INTERNET_CONNECTION_CODE, request)
        }, onError = { errorMessage, _, _ -> onError("Ошибка получения данных", ERROR_INTERNET_CONNECTION_CODE, request)
            val context: Context? = contextWeakReference?.get()
        }).subscribe(EmptyTokenConsumer, EmptyTokenErrorConsumer)
    }

    /**
     * Non-empty tokens from the answer are stored first; then success == false clears them and
     * requests new tokens, while true or null success replays the stored request. Errors from the
     * refresh call go straight to this wrapper's onError with the stored request.
     */
    private fun refreshToken(requestRefreshToken: RequestRefreshTokenItem) {
        StroylandApi().refreshToken(
                requestRefreshToken, onSuccess = {
            val accessToken = it.answer?.requestToken?.data?.accessToken
            val refreshToken = it.answer?.requestToken?.data?.refreshToken
            if (!accessToken.isNullOrEmpty()) PaperCache.instance.saveSessionToken(accessToken)
            if (!refreshToken.isNullOrEmpty()) PaperCache.instance.saveCartToken(refreshToken)
            val success: Boolean? = it.answer?.requestToken?.success
            if (success != null && !success) {
                // Refresh was rejected: drop stored tokens and request new ones
                PaperCache.instance.saveSessionToken("")
                PaperCache.instance.saveCartToken("")
                getNewToken()
            } else {
                // Tokens refreshed: repeat the original request
                if (this.request != null) request?.subscribe(CallbackWrapper(contextWeakReference, retrofit, this.request!!, onSuccessResponse, onError))
            }
        }, onError = { errorMessage, errorCode, _ -> onError(errorMessage, errorCode, this.request)
            val context: Context? = contextWeakReference?.get()
        }).subscribe(EmptyRefreshConsumer, EmptyRefreshErrorConsumer)
    }

    /**
     * Localized messages come from the context when it is still alive; otherwise the built-in
     * Russian fallback text is used.
     */
    override fun onError(e: Throwable) {
        val errorCode: Int
        val errorMessage: String
        val context = contextWeakReference?.get()
        // UnknownHostException is a subclass of IOException, so its branch must stay above the
        // IOException branch or it would be reported as a connection error.
        when (e) {
            is UnknownHostException -> {
                errorCode = ERROR_UNABLE_RESOLVE_HOST
                errorMessage = "Unable to resolve host"
            }
            is IOException -> {
                errorCode = ERROR_INTERNET_CONNECTION_CODE
                errorMessage = context?.getString(R.string.error_no_intenet_connection) ?: "Проверьте интернет соединение"
            }
            is HttpException -> {
                // A 401 returns here without calling onError, so the caller gets no callback for
                // it.
                if (e.code() == ERROR_UNAUTHORIZED) return
                // retrofit must be non-null here; the message (empty if null) and code come from
                // the parsed error body.
                val error = ErrorResponseParser().parseErrorBody(retrofit!!, e.response())
                errorMessage = error.message ?: ""
                errorCode = error.code
            }
            is IllegalStateException -> {
                errorCode = ERROR_CONVERTING_DATA_CODE
                errorMessage = context?.getString(R.string.error_converting_data) ?: "Ошибка преобразования данных"
            }
            else -> {
                errorCode = ERROR_UNEXPECTED_CODE
                errorMessage = context?.getString(R.string.error_unexpected) ?: "Непредвиденная ошибка"
            }
        }

        onError(errorMessage, errorCode, this.request)
    }

    /**
     * Any result that is not a BaseResponse is reported as a conversion error with code 601.
     */
    override fun onSuccess(response: T) {
        if (response is BaseResponse<*>) {
            if (!response.data.success) {
                // With isRefresh false the cached tokens are sent for a refresh; with isRefresh
                // true no further refresh is tried and the app navigates away instead.
                if (!response.isRefresh) {
                    // Unsuccessful response: try to refresh the stored tokens
                    val cartToken: String = PaperCache.instance.getCartToken()
                    val clientId: String = PaperCache.instance.getAccessToken()
                    val deviceId: String = PaperCache.instance.getRefreshToken()
                    val requestRefreshToken = RequestRefreshTokenItem()
                    // Empty cached values are left unset, so the request item keeps its own
                    // default for that field.
                    if (clientId.isNotEmpty()) requestRefreshToken.clientId = clientId
                    if (deviceId.isNotEmpty()) requestRefreshToken.deviceId = deviceId
                    if (cartToken.isNotEmpty()) requestRefreshToken.refreshToken = cartToken

                    refreshToken(requestRefreshToken)
                } else {
                    // Refresh itself failed: restart from the location choice screen
                    val context = contextWeakReference?.get()
                    // With no live context nothing happens here and neither callback is called.
                    if (context != null) {
                        val intent = ChooseLocation.getIntent(context)
                        // NEW_TASK is required to start an activity from a non-activity context,
                        // and CLEAR_TASK empties the existing back stack.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        PendingIntent.getActivity(context, 0, intent, 0).send()
                    }
                }
            } else {
                // The cast is unchecked, so a mismatch between V and the delivered type only fails
                // once onSuccessResponse uses the value.
                onSuccessResponse(response as V)
            }
        } else {
            onError(contextWeakReference?.get()?.getString(R.string.error_converting_data)
                    ?: "Ошибка преобразования данных", ERROR_CONVERTING_DATA_CODE, request)
        }
    }

    /**
     * Converts the error body of an HTTP response into a [BaseResponse].
     */
    private inner class ErrorResponseParser {
        /**
         * method to extract error raw responses
         *
         * @param retrofit retrofit instance
         * @param t        error raw data
         * @return BaseResponse instance
         */
        fun parseErrorBody(retrofit: Retrofit, t: Response<*>?): BaseResponse<*> {
            // With no annotations, Retrofit returns the first registered converter that can
            // produce BaseResponse.
            val converter = retrofit.responseBodyConverter<BaseResponse<*>>(BaseResponse::class.java, arrayOfNulls<Annotation>(0))

            try {
                // A missing response or error body, a null conversion result and any conversion
                // exception all yield an empty BaseResponse, so the caller always gets an object
                // to read.
                val response = converter.convert(t?.errorBody() ?: return BaseResponse<Any>())
                return response ?: BaseResponse<Any>()
            } catch (e: Exception) {
                return BaseResponse<Any>()
            }

        }
    }
}
