/*
 * Declares a single Retrofit call that posts a BaseRequest wrapping RequestOrderSberPay. The
 * answer comes back as a Single of BaseResponse holding OrderSberRegisterResponse, which Gson
 * fills from the JSON body.
 */
package com.tallebex.stroyland.android.presenter.taldavel

import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.sber_pay.OrderSberRegisterResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApiInterface
import com.tallebex.stroyland.android.ui.models.request.base.BaseRequest
import com.tallebex.stroyland.android.ui.models.request.sber_pay.RequestOrderSberPay

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The Sber Pay registration call of the shop backend (same endpoint as StroylandApiInterface).
 */
interface TaldaVelApiInterface {
    /**
     * Retrofit's RxJava adapter makes this a cold Single, so no request is sent until something
     * subscribes to it.
     */
    @POST(StroylandApiInterface.API_PATH)
    fun registerOrderSberPay(@Body body: BaseRequest<RequestOrderSberPay>): Single<BaseResponse<OrderSberRegisterResponse>>
}
