/*
 * Asks the server to switch an order payment to another pay system and reports the outcome to the
 * view. changePaySystem builds the request params and passes them to the API with a success
 * handler and a failure handler. The value the API returns goes to the inherited call. Both
 * handlers reach the view through the nullable view, so they do nothing once no view is attached.
 */
package com.tallebex.stroyland.android.ui.fragments.payment.change_payment_system

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.payment_change.ChangePaySystemResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.mvp.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.payment_change.ChangePaySystemParams
import com.tallebex.stroyland.android.ui.models.ui.UiPaySystemItem

import io.reactivex.Single

class ChangePaymentSystemPresenter(
        baseView: ChangePaymentSystemContract.ViewInterface,
        val stroylandApi: StroylandApi
) :
        BasePresenter<ChangePaymentSystemContract.ViewInterface>(baseView),
        ChangePaymentSystemContract.Presenter {

    init {
        StroylandApp.appComponent.inject(this)
    }

    override fun changePaySystem(orderId: String, paymentId: String, paySystem: UiPaySystemItem) {
        val params = ChangePaySystemParams(
                orderId,
                paymentId,
                paySystem.id,
                // the INN is sent only for pay system "24"
                inn = if (paySystem.id == "24") paySystem.innText else null
        )
        call(
                stroylandApi.changePaySystem(
                        params,
                        {
                            // Only an explicit true counts as success; a null answer, response or
                            // flag falls through to the error branch.
                            if (it.answer?.response?.success == true) {
                                view?.onLoadPaymentDataSuccess()
                            } else {
                                // A missing error name becomes an empty string, and the code
                                // passed is always 0.
                                view?.onLoadPaymentDataError(it.answer?.response?.error?.name ?: "", 0)
                            }
                            // Both branches end here, so the progress dialog and the error
                            // fragment are hidden whatever the result.
                            view?.hideProgressDialog()
                            view?.hideErrorFragment()
                        },
                        { message: String, code: Int, errorClosure: Single<out BaseResponse<ChangePaySystemResponse>>? ->
                            view?.hideProgressDialog()
                            // On failure only the progress dialog is hidden; the error is shown
                            // only when a retry closure is supplied.
                            errorClosure?.let {
                                view?.showError(errorClosure)
                            }
                        }
                )
        )
    }
}
