/*
 * Posts a new product review to the review service. Construction injects the context, Retrofit and
 * interface from a submission component set up with the review host and the submission token.
 * newFeedback then chains the POST so that its outcome reaches the caller's callbacks through
 * SubmissionClbkWrapper.
 */
package com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.submission_api

import android.content.Context

import com.tallebex.stroyland.android.api.response.shoppilot_reviews.success.ShoppilotResponse
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.ApiSettings
import com.tallebex.stroyland.android.di.modules.NetworkModule3
import com.tallebex.stroyland.android.ui.models.request.shoppilot_review.ShoppilotParameters

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import javax.inject.Inject

import retrofit2.Retrofit

/**
 * Sends new product reviews. The Single is cold: the request and its callbacks run when the caller
 * subscribes, on the main thread. onError receives the same Single, so subscribing to it again
 * sends the review again.
 */
class SubmissionApi {
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var submissionInterface: SubmissionApiInterface

    init {
        // This runs in the constructor, so the lateinit fields are set before newFeedback is
        // called.
        StroylandApp.appComponent.createSubmissionComponent(NetworkModule3(ApiSettings.aplautUrl, ApiSettings.aplautSubmissionToken))
            .injectSubmissionApi(this)
    }

    fun newFeedback(
        params: ShoppilotParameters,
        onSuccess: (ShoppilotResponse) -> Unit,
        onError: (String, Int, Single<ShoppilotResponse>) -> Unit
    ): Single<ShoppilotResponse> {
        val scheduled = submissionInterface.newFeedback(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        lateinit var result: Single<ShoppilotResponse>
        // The wrapper's own third argument is dropped in favour of result, so the caller gets the
        // Single that carries these hooks. A null response never reaches onSuccess.
        val wrapper = SubmissionClbkWrapper<ShoppilotResponse, ShoppilotResponse>(WeakReference(context), retrofit,
            { response -> if (response != null) onSuccess(response) },
            { error, errorCode, _ -> onError(error, errorCode, result) })
        // Both hooks run before the subscriber sees the value or error, which still reaches it
        // unchanged.
        result = scheduled.doOnSuccess { wrapper.onSuccess(it) }
            .doOnError { wrapper.onError(it) }
        return result
    }
}
