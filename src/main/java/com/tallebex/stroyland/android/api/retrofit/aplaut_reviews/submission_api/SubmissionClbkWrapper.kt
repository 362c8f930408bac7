package com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api

import android.content.Context

import com.tallebex.stroyland.android.api.response.shoppilot_reviews.errors.ErrorAnswer
import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.ReviewsClbkWrapper

import io.reactivex.Single

import java.lang.ref.WeakReference

import retrofit2.HttpException

/**
 * A rejected review is reported with the first message of its ErrorAnswer body, or the HTTP status
 * line when the body has none, and the HTTP code.
 */
class SubmissionClbkWrapper<T, V>(
    contextWeakReference: WeakReference<Context>? = null,
    retrofit: retrofit2.Retrofit?,
    onSuccessResponse: (V?) -> Unit,
    onError: (String, Int, Single<T>?) -> Unit
) : ReviewsClbkWrapper<T, V>(contextWeakReference, retrofit, onSuccessResponse, onError) {

    override fun getErrorText(exception: HttpException): Pair<String, Int> {
        val message = try {
            exception.response()?.errorBody()?.let { body ->
                retrofit?.responseBodyConverter<ErrorAnswer>(ErrorAnswer::class.java, arrayOfNulls(0))
                    ?.convert(body)
            }?.errors?.contentHashes?.firstOrNull()?.message
        } catch (e: Exception) {
            null
        }
        return (message ?: exception.message()) to exception.code()
    }
}
