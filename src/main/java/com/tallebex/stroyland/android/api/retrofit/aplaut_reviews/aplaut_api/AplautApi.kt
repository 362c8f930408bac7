/*
 * Fetches one page of a product's reviews. Construction fills the injected fields from a component
 * set up for the review host and API key. getReviews then wraps the interface call so that each
 * success or failure passes through AplautClbkWrapper before it reaches the caller's callbacks.
 */
package com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api

import android.content.Context

import com.tallebex.stroyland.android.api.response.aplaut_reviews.AplautResponse
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.ApiSettings
import com.tallebex.stroyland.android.di.modules.NetworkModule

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import javax.inject.Inject

import retrofit2.Retrofit

/**
 * Product reviews. The Single is cold: the request and its callbacks run when the caller
 * subscribes, on the main thread. onError receives the same Single, so subscribing to it again
 * repeats the request.
 */
class AplautApi {
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var aplautInterface: AplautApiInterface

    init {
        // This runs in the constructor, so the lateinit fields are set before getReviews can be
        // called.
        StroylandApp.appComponent.createAplautComponent(NetworkModule(ApiSettings.aplautUrl, ApiSettings.aplautApiKey))
            .injectAplautApi(this)
    }

    fun getReviews(
        pageNumber: Int,
        pageSize: Int,
        productId: Int,
        onSuccess: (AplautResponse) -> Unit,
        onError: (String, Int, Single<AplautResponse>) -> Unit
    ): Single<AplautResponse> {
        val scheduled = aplautInterface.getReviews(pageNumber, pageSize, productId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // It is declared before the wrapper so that the error lambda can hand back the hooked
        // Single. It is assigned before the method returns, and so before anyone can subscribe and
        // trigger onError.
        lateinit var result: Single<AplautResponse>
        val wrapper = AplautClbkWrapper<AplautResponse, AplautResponse>(WeakReference(context), retrofit,
            { response -> if (response != null) onSuccess(response) },
            { error, errorCode, _ -> onError(error, errorCode, result) })
        // doOnError only observes the error: the subscriber still receives it after the wrapper
        // has run.
        result = scheduled.doOnSuccess { wrapper.onSuccess(it) }
            .doOnError { wrapper.onError(it) }
        return result
    }
}
