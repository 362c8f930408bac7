package com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api

import android.content.Context

import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.ReviewsClbkWrapper

import io.reactivex.Single

import java.lang.ref.WeakReference

import retrofit2.HttpException

/**
 * An HTTP failure of the review service is reported with its status line and code.
 */
class AplautClbkWrapper<T, V>(
    contextWeakReference: WeakReference<Context>? = null,
    retrofit: retrofit2.Retrofit?,
    onSuccessResponse: (V?) -> Unit,
    onError: (String, Int, Single<T>?) -> Unit
) : ReviewsClbkWrapper<T, V>(contextWeakReference, retrofit, onSuccessResponse, onError) {

    override fun getErrorText(exception: HttpException): Pair<String, Int> {
        return exception.message() to exception.code()
    }
}
