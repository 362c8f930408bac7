/*
 * Presenter for the order screen: it sends two requests through StroylandApi and reports each
 * result to the view. checkBasketOrder checks the basket for an order id, and getOrderInfo loads
 * the order details. Each request is wrapped in call from BasePresenter. The success callback
 * reads the answer's success flag. The failure callback closes the progress dialog and shows an
 * error only when an error response came back. All view calls go through the nullable view, so
 * they are skipped if no view is attached.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.basket.check_order.RequestCheckBasketOrderParams
import com.tallebex.stroyland.android.ui.models.request.order.order_detail.RequestOrderDetailsParams

/**
 * Презентер заказа.
 *
 * @property stroylandApi API сервиса.
 * @param baseView контракт базового фрагмента.
 */
class OrderInfoFragmentPresenter(baseView: OrderInfoFragmentContract.ViewInterface,
                                 val stroylandApi: StroylandApi
) : BasePresenter<OrderInfoFragmentContract.ViewInterface>(baseView), OrderInfoFragmentContract.Presenter {

    init {
        // Runs during construction, so the presenter is registered with the app's main component
        // before any request method can be called.
        StroylandApp.mainComponent.inject(this)
    }

    override fun checkBasketOrder(orderId: Int) {
        val data = RequestCheckBasketOrderParams(orderId)

        call(
                stroylandApi.checkBasketByOrderId(data, {
                    // Comparing with true treats a missing answer, a missing response or a null
                    // flag as a failure. On success nothing is passed to the view.
                    if (it.answer?.responseCheckBasketOrder?.success != true) {
                        // A missing error name or id is replaced with a default value, so the view
                        // always gets both arguments.
                        view?.onGetOrderDetailsError(
                                it.answer?.responseCheckBasketOrder?.error?.name ?: "",
                                it.answer?.responseCheckBasketOrder?.error?.id ?: 0
                        )
                    }

                    // This runs after both branches, so the progress dialog and the error screen
                    // close whether the check passed or failed.
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                }, { _, _, errorResponse ->
                    view?.hideProgressDialog()
                    // A failure with no parsed error body only closes the progress dialog and
                    // shows no message.
                    if (errorResponse != null) {
                        view?.showError(errorResponse)
                    }
                })
        )
    }

    override fun getOrderInfo(data: RequestOrderDetailsParams) {
        call(
                stroylandApi.getOrderDetails(data, {
                    // A null answer or flag falls into the error branch, so
                    // onGetOrderDetailsSuccess only ever receives an answer that reported success.
                    if (it.answer?.oderDataResponse?.success == true) {
                        view?.onGetOrderDetailsSuccess(it.answer)
                    } else {
                        view?.onGetOrderDetailsError(
                                it.answer?.oderDataResponse?.error?.name ?: "",
                                it.answer?.oderDataResponse?.error?.id ?: 0
                        )
                    }

                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                }, { _, _, errorResponse ->
                    view?.hideProgressDialog()
                    if (errorResponse != null) {
                        view?.showError(errorResponse)
                    }
                })
        )
    }
}
