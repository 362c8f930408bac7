/*
 * Wraps the address-suggestion calls of DadataApiInterface in RxJava: each request runs on the io
 * scheduler, and its result or error reaches caller callbacks on the Android main thread, with
 * errors given as a message plus an integer code. The app component sets the injected interface
 * and context in init, before any method can use them. Most public calls subscribe at once and
 * return a Disposable for cancelling. getAddressData instead returns an unsubscribed Single, which
 * a caller can collect with others and hand to zip.
 */
package com.tallebex.stroyland.android.api.retrofit.dadata

import android.content.Context

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.dadata.DadataAddressResponse
import com.tallebex.stroyland.android.ui.models.request.dadata.address.RequestDadataAddress
import com.tallebex.stroyland.android.ui.models.request.dadata.address_restricted.RequestDadataAddressRestricted
import com.tallebex.stroyland.android.ui.models.request.dadata.coordinates.RequestDadataAddressByCoordinates

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers


import javax.inject.Inject

import retrofit2.HttpException

class DadataApi {
    /**
     * Assigned by the inject call in init; as a lateinit property it throws if read before that.
     */
    @Inject
    lateinit var dadataApi: DadataApiInterface

    /**
     * Used only to resolve the fallback error text when a throwable carries no message.
     */
    @Inject
    lateinit var context: Context

    init {
        StroylandApp.appComponent.inject(this)
    }

    /**
     * Subscribes immediately, so the request starts as soon as this returns. The message falls
     * back to the error_unexpected string when the throwable has none. For an HttpException the
     * status code is passed on, e.g. a 404 reply gives onError(message, 404).
     */
    private fun <T> initRequestSingle(
        request: Single<T>,
        onSuccess: ((T) -> Unit),
        onError: ((String, Int) -> Unit)
    ): Disposable {
        return request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer(onSuccess),
                Consumer { throwable ->
                    if (throwable !is HttpException) {
                        // 666 is passed as the error code when no HTTP response was received,
                        // for example when the host can't be resolved
                        onError.invoke(
                            throwable.message ?: context.getString(R.string.error_unexpected),
                            666
                        )
                    } else if (throwable is HttpException) {
                        onError.invoke(
                            throwable.message ?: context.getString(R.string.error_unexpected),
                            throwable.code()
                        )
                    }
                }
            )
    }

    /**
     * Sets up the same threading but does not subscribe: the callbacks are side effects that fire
     * only when the returned Single is subscribed. doOnError also passes the error on to that
     * subscriber.
     */
    private fun <T> initRequestSingleForResult(
        request: Single<T>,
        onSuccess: ((T) -> Unit),
        onError: ((String, Int) -> Unit)
    ): Single<T> {
        return request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(Consumer(onSuccess))
            .doOnError(Consumer { throwable ->
                onError.invoke(
                    throwable.message ?: context.getString(R.string.error_unexpected),
                    (throwable as? HttpException)?.code() ?: 666
                )
            })
    }

    /**
     * This is only method which return result(s)
     */
    fun getAddressData(
        data: RequestDadataAddressRestricted,
        onSuccess: ((DadataAddressResponse) -> Unit),
        onError: ((String, Int) -> Unit)
    ): Single<DadataAddressResponse> {
        return initRequestSingleForResult(
            dadataApi.getDadataRestrictedAddress(data),
            onSuccess,
            onError
        )
    }

    fun getDadataAddress(
        data: RequestDadataAddress,
        onSuccess: ((DadataAddressResponse) -> Unit),
        onError: ((String, Int) -> Unit)
    ): Disposable {
        return initRequestSingle(dadataApi.getDadataAddress(data), onSuccess, onError)
    }

    fun getDadataAddressByCoordinates(
        data: RequestDadataAddressByCoordinates,
        onSuccess: ((DadataAddressResponse) -> Unit),
        onError: ((String, Int) -> Unit)
    ): Disposable {
        return initRequestSingle(
            dadataApi.getDadataAddressByCoordinates(data),
            onSuccess,
            onError
        )
    }

    fun getDadataRestrictedAddress(
        data: RequestDadataAddressRestricted,
        onSuccess: ((DadataAddressResponse) -> Unit),
        onError: ((String, Int) -> Unit)
    ): Disposable {
        return initRequestSingle(dadataApi.getDadataRestrictedAddress(data), onSuccess, onError)
    }

    /**
     * onLoadingEnded runs only after every source has succeeded. Sources from getAddressData
     * already deliver on the main thread, so when all sources come from it the callback runs there
     * too.
     */
    fun zip(requests: ArrayList<Single<*>>, onLoadingEnded: (() -> Unit)) {
        // the results are not inspected, only the end of all requests matters
        Single.zip(requests, Function<Array<Any>, Unit> { })
            .subscribe(
                Consumer { onLoadingEnded() },
                // errors of the combined requests are ignored
                Consumer { }
            )
    }
}
