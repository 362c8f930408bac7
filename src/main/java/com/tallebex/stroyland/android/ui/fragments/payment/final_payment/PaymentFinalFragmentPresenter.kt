/*
 * Loads one order's details for the final payment screen. It builds a request holding the order
 * id, runs the API call through BasePresenter's call, and on success maps the answer's pay system
 * and order into UiCurrentOrder items for the view. If the data block is missing, the empty state
 * is shown instead.
 */
package com.tallebex.stroyland.android.ui.fragments.payment.final_payment

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.orders_list.detail.OrdersListDetailResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.orders.OrdersMapper
import com.tallebex.stroyland.android.ui.models.request.orders_list.order_detail.RequestOrderDetailParams

import io.reactivex.Single

class PaymentFinalFragmentPresenter(baseView: PaymentFinalFragmentContract.ViewInterface, val stroylandApi : StroylandApi) :
    BasePresenter<PaymentFinalFragmentContract.ViewInterface>(baseView), PaymentFinalFragmentContract.Presenter
{
    init {
        StroylandApp.appComponent.inject(this)
    }

    override fun loadOrderDetail(orderId: String) {

        val params = getRequestParams(orderId)

        call(
            stroylandApi.getOrderDetail(
                params,
                { response ->
                    val data = response.answer?.responseOrderDetail?.data
                    // If any link in the answer, responseOrderDetail, data chain is null, the code
                    // falls to the empty branch instead of throwing.
                    if (data != null) {
                        val orders = OrdersMapper.map(data.paysystem, data.order)
                        view?.onGetOrderDetailSuccess(orders)
                    } else {
                        view?.showEmptyFragment()
                    }
                    // Runs after both branches, so progress and any earlier error screen are
                    // cleared for empty data as well.
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                { errorMessage: String, errorCode: Int, result: Single<BaseResponse<OrdersListDetailResponse>>? ->
                    view?.hideProgressDialog()
                    // A null result leaves only the progress dialog hidden, with no error shown,
                    // and errorMessage and errorCode go unused.
                    result?.let { view?.showError(it) }
                }
            )
        )
    }

    private fun getRequestParams(orderId: String): RequestOrderDetailParams {
        val orderDetailParams = RequestOrderDetailParams()
        orderDetailParams.id = orderId
        return orderDetailParams
    }
}
