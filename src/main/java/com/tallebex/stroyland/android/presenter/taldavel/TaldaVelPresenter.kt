/*
 * Builds a registerOrderSberPay request from an order number and amount, sends it through the
 * shop's Retrofit and routes the parsed answer to a TaldaVelView callback. The two public methods
 * differ in the app2app flag, the phone they send, and how they decide success and which id they
 * report. Both pass the Single from register to BasePresenter's call(). register attaches a
 * CallbackWrapper through doOnSuccess and doOnError, so the view callbacks fire only when that
 * Single is subscribed.
 */
package com.tallebex.stroyland.android.presenter.taldavel

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.sber_pay.OrderSberRegisterResponse
import com.tallebex.stroyland.android.api.response.sber_pay.OrderTaldaVelData
import com.tallebex.stroyland.android.api.retrofit.CallbackWrapper
import com.tallebex.stroyland.android.api.retrofit.ErrorCallbackConsumer
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.api.retrofit.SuccessCallbackConsumer
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.tallebex.stroyland.android.ui.models.request.base.BaseRequest
import com.tallebex.stroyland.android.ui.models.request.sber_pay.RequestOrderSberPay
import com.tallebex.stroyland.android.ui.models.request.sber_pay.RequestOrderSberPayParams

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

/**
 * Registers an order with Sber Pay. registerOrder is the App2App flow (the caller then opens the
 * bank app with the invoice id), registerOrderWithPhone the Back2App flow (the bank pushes the
 * payment to the phone). Registration pays nothing; the views poll getOrderStatusPay afterwards.
 */
class TaldaVelPresenter(
    baseView: TaldaVelView,
    val stroylandApi: StroylandApi
) : BasePresenter<TaldaVelView>(baseView) {

    init {
        // Injection runs during construction, before either register method can be called.
        StroylandApp.appComponent.injectRecord(this)
    }

    fun registerOrder(orderId: String, price: Float) {
        // No phone argument is passed here, unlike registerOrderWithPhone.
        val params = RequestOrderSberPayParams(orderNumber = orderId, amount = price, app2app = true)
        call(register(params, { data ->
            val bankInvoiceId = data?.externalParams?.sbolBankInvoiceId
            // Gson may leave orderId null although it is declared non-null
            val bankOrderId: String? = data?.orderId
            // Success needs no error object, an errorCode that is 0 or absent, and both ids
            // non-empty. For example, errorCode 0 with an empty sbolBankInvoiceId still goes to
            // the error callback.
            if (data != null && data.error == null && (data.errorCode ?: 0) == 0 &&
                !bankInvoiceId.isNullOrEmpty() && !bankOrderId.isNullOrEmpty()) {
                view?.onRegisterApp2AppSuccess(bankInvoiceId, bankOrderId)
            } else {
                // The code comes from errorCode, else error.id, and the message from errorMessage,
                // else error.name. When data itself is null, both are null.
                view?.onRegisterApp2AppError(data?.errorCode ?: data?.error?.id, data?.errorMessage ?: data?.error?.name)
            }
        }, { error, errorCode ->
            view?.onRegisterApp2AppError(errorCode, error)
        }))
    }

    fun registerOrderWithPhone(orderId: String, price: Float, phone: String) {
        val params = RequestOrderSberPayParams(orderNumber = orderId, amount = price, app2app = false, phone = phone)
        call(register(params, { data ->
            if (data != null && data.error == null && (data.errorCode ?: 0) == 0) {
                // The reported id falls back from the invoice id to the bank orderId and then to
                // an empty string, so success is reported even when the answer carries neither id.
                view?.onRegisterBack2AppSuccess(data.externalParams?.sbolBankInvoiceId ?: (data.orderId as String?) ?: "")
            } else {
                view?.onRegisterBack2AppError(data?.errorCode ?: data?.error?.id, data?.errorMessage ?: data?.error?.name)
            }
        }, { error, errorCode ->
            view?.onRegisterBack2AppError(errorCode, error)
        }))
    }

    /**
     * Posts request_order_sber_pay the way StroylandApi posts its calls: on the io scheduler,
     * answered on the main thread through CallbackWrapper (token refresh and error codes).
     */
    private fun register(
        params: RequestOrderSberPayParams,
        onSuccess: (OrderTaldaVelData?) -> Unit,
        onError: (String, Int) -> Unit
    ): Single<BaseResponse<OrderSberRegisterResponse>> {
        // The operation is named inside the body through BaseParams, while the URL path is the
        // shared API_PATH.
        val body = BaseRequest(query = RequestOrderSberPay(BaseParams("registerOrderSberPay", params)))
        // retrofit.create builds a new service proxy on every registration.
        val scheduled = stroylandApi.retrofit.create(TaldaVelApiInterface::class.java)
            .registerOrderSberPay(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The wrapper gets the scheduled Single itself, along with the context and Retrofit. Its
        // success lambda unwraps answer.requestOrderTaldaVel, which is null when answer is
        // missing, and its error lambda ignores the third argument.
        val wrapper = CallbackWrapper<BaseResponse<OrderSberRegisterResponse>, BaseResponse<OrderSberRegisterResponse>>(
            WeakReference(stroylandApi.context), stroylandApi.retrofit, scheduled,
            { onSuccess(it.answer?.requestOrderTaldaVel) },
            { error, errorCode, _ -> onError(error, errorCode) })
        // These consumers run once per subscription, so subscribing the returned Single twice
        // would send two requests and call the view twice.
        return scheduled.doOnSuccess(SuccessCallbackConsumer(wrapper))
            .doOnError(ErrorCallbackConsumer(wrapper))
    }
}
