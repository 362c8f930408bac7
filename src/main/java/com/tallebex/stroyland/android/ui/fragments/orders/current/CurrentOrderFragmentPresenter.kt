/*
 * Drives the current-orders screen by turning each Presenter request into a StroylandApi call
 * wrapped in call(), then reading the nested answer of the response and reporting the outcome to
 * the view. Payment status and payment token handling turn the payment data into a code or a
 * redirect decision, and order loading builds a status filter and maps the rows for display.
 * Re-adding orders to the basket goes out in batches of bufferSize: tempRequestOrderCollection
 * holds the orders not yet sent, and each successful response starts the next batch until it is
 * empty.
 */
package com.tallebex.stroyland.android.ui.fragments.orders.current

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.basket.add_all_orders.AddAllBasketOrderResponse
import com.tallebex.stroyland.android.api.response.google_pay.OrderGooglePayResponse
import com.tallebex.stroyland.android.api.response.orders_list.OrdersListResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.orders.OrdersMapper
import com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders.RequestAddAllOrderToBasketItem
import com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders.RequestAddAllOrderToBasketParams
import com.tallebex.stroyland.android.ui.models.request.google_pay.RequestOrderGooglePayParams
import com.tallebex.stroyland.android.ui.models.request.google_pay.status.RequestOrderStatusPayParams
import com.tallebex.stroyland.android.ui.models.request.orders_list.RequestOrdersListFilter
import com.tallebex.stroyland.android.ui.models.request.orders_list.RequestOrdersListParams
import com.tallebex.stroyland.android.ui.models.ui.UiBasketRepeatOrder
import com.tallebex.stroyland.android.utils.AppConstants

import io.reactivex.Single

class CurrentOrderFragmentPresenter(baseView: CurrentOrderFragmentContract.ViewInterface,
                                    val stroylandApi: StroylandApi) : BasePresenter<CurrentOrderFragmentContract.ViewInterface>(baseView), CurrentOrderFragmentContract.Presenter {

    /**
     * Passes this presenter to the app component's injection method as soon as the object is
     * built.
     */
    init {
        StroylandApp.mainComponent.injectCurrentOrderPresenter(this)
    }

    /**
     * Holds the orders still waiting to be sent by addOrdersToBasket; createRequestParams refills
     * or clears it on every batch, and the whole batch chain shares it.
     */
    private var tempRequestOrderCollection: ArrayList<UiBasketRepeatOrder> = arrayListOf()
    private val bufferSize = 50

    override fun getOrderStatusPay(orderNumber: String) {
        val params = RequestOrderStatusPayParams(orderNumber)
        // On a successful payment answer the view receives a code and a message. Any other answer
        // only hides the progress dialog, and a transport error also shows an error when its third
        // argument is present.
        call(stroylandApi.getOrderStatusPay(params, { response ->
            if (response.answer != null && response.answer!!.responseOrderGooglePay != null && response.answer!!.responseOrderGooglePay!!.success) {
                val google = response.answer!!.responseOrderGooglePay!!.data
                // Action fields take priority over error fields: with actionCode null and
                // errorCode 5 the code is 5, and with both null it is 0. The message stays null
                // when both texts are null.
                val code = (google.actionCode ?: google.errorCode) ?: 0
                val message = (google.actionCodeDescription ?: google.errorMessage)
                this@CurrentOrderFragmentPresenter.view?.onGetOrderStatusSuccess(code, message)
            } else {
                view?.hideProgressDialog()
            }
        }, { errorMessage, errorCode, http ->
            view?.hideProgressDialog()
            if (http != null) {
                view?.showError(http)
            }
        }))
    }

    override fun sendPayInfo(token: String, orderNumber: String, amount: Double) {
        val params = RequestOrderGooglePayParams(orderNumber = orderNumber,
                amount = amount,
                googleToken = token)

        call(stroylandApi.sendGooglePayInfo(params, { response ->
            val orderId = response.answer?.responseOrderGooglePay?.data?.orderId
            val acsUrl = response.answer?.responseOrderGooglePay?.data?.acsUrl
            val paReq = response.answer?.responseOrderGooglePay?.data?.paReq
            val termUrl = response.answer?.responseOrderGooglePay?.data?.termUrl
            val transactionId = response.answer?.responseOrderGooglePay?.data?.transactionId
            if (response.answer != null && response.answer!!.responseOrderGooglePay != null && response.answer!!.responseOrderGooglePay!!.success) {
                // A response with all the ACS fields triggers the redirect, and one with only
                // transactionId or orderId counts as done. A successful answer with neither calls
                // nothing on the view.
                when {
                    (acsUrl != null && paReq != null && termUrl != null && orderId != null) -> view?.onRedirectToACS(orderId)
                    (transactionId != null || orderId != null) -> this@CurrentOrderFragmentPresenter.view?.onSendPayInfoSuccess()
                }
            } else {
                val error = response.answer?.responseOrderGooglePay?.error
                // The failure text prefers error.message, then error.name, then an empty string;
                // the code is always 0 on this path.
                this@CurrentOrderFragmentPresenter.view?.onSendPayInfoError(error?.message ?: error?.name ?: "", 0)
            }
        }, { s: String, i: Int, u: Single<BaseResponse<OrderGooglePayResponse>>? ->
            this@CurrentOrderFragmentPresenter.view?.hideProgressDialog()
            this@CurrentOrderFragmentPresenter.view?.onSendPayInfoError(s, i)
        }))
    }

    override fun loadOrdersList(orderStatus: AppConstants.OrderStatus) {
        val requestParams = getRequestParams(orderStatus)
        call(stroylandApi.getOrdersList(requestParams, {
            // Missing data or an empty rows list is shown as the empty state rather than as an
            // empty list. In both cases the progress dialog and the error screen are hidden
            // afterwards.
            if (it.answer?.responseOrdersList?.data != null && it.answer?.responseOrdersList?.data!!.rows.isNotEmpty()) {
                val paysystem = it.answer?.responseOrdersList?.data!!.paysystem
                val rows = it.answer?.responseOrdersList?.data!!.rows
                this@CurrentOrderFragmentPresenter.view?.onLoadOrdersListSuccess(OrdersMapper.map(paysystem, rows))
            } else
                this@CurrentOrderFragmentPresenter.view?.showEmptyFragment()
            this@CurrentOrderFragmentPresenter.view?.hideProgressDialog()
            this@CurrentOrderFragmentPresenter.view?.hideErrorFragment()
        }, { s: String, i: Int, u: Single<BaseResponse<OrdersListResponse>>? ->
            this@CurrentOrderFragmentPresenter.view?.hideProgressDialog()
            if (u != null) {
                this@CurrentOrderFragmentPresenter.view?.showError<Any>(null)
            }
        }))
    }

    override fun addListOrderToBasket(list: ArrayList<UiBasketRepeatOrder>) {
        // Leftovers from an earlier chain are dropped before the first batch goes out.
        tempRequestOrderCollection.clear()
        addOrdersToBasket(list)
    }

    private fun addOrdersToBasket(list: ArrayList<UiBasketRepeatOrder>) {
        // The list is copied first because createRequestParams clears tempRequestOrderCollection
        // before reading its tail. When the recursive call passes that same collection, reading it
        // directly would find it already emptied.
        val requestParams = createRequestParams(ArrayList(list))
        call(stroylandApi.addAllOrderToBasket(requestParams, { it ->
            if (it.answer?.responseAddAllBasketOrder?.success == true) {
                it.answer?.responseAddAllBasketOrder?.data?.basket?.rows?.let {
                    val mapBasketOrders = BasketOrderMapper.mapResponseBasketOrder(it)
                    // An empty leftover collection means this was the last batch, so the view gets
                    // only this final response's basket rows; otherwise the next batch is sent.
                    // Example: 120 orders go out as 50, then 50, then 20. If a response has no
                    // basket rows, neither branch runs and the chain stops.
                    if (tempRequestOrderCollection.size == 0) {
                        view?.onAddAllOrderToBasketSuccess(mapBasketOrders)
                        view?.hideProgressDialog()

                    } else {
                        addOrdersToBasket(tempRequestOrderCollection)
                    }
                }
            } else {
                val errorMessage = it.answer?.responseAddAllBasketOrder?.error?.name ?: ""
                view?.onAddAllOrderToBasketError(errorMessage, 0)
            }
            // This runs after every response, including intermediate batches, so the dialog is
            // hidden before the chain finishes.
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { s: String, i: Int, u: Single<BaseResponse<AddAllBasketOrderResponse>>? ->
            view?.hideProgressDialog()
            if (u != null) view?.showError(u)
        }))
    }

    // Sends at most bufferSize orders per request; the rest is kept for the next request.
    private fun createRequestParams(list: ArrayList<UiBasketRepeatOrder>): RequestAddAllOrderToBasketParams {
        var data: ArrayList<UiBasketRepeatOrder>
        if (list.size > bufferSize) {
            data = ArrayList(list.subList(0, bufferSize))
            tempRequestOrderCollection.clear()
            tempRequestOrderCollection.addAll(ArrayList(list.subList(bufferSize, list.size)))
        } else {
            data = list
            tempRequestOrderCollection.clear()
        }
        return getRequestParams(ArrayList(data))
    }

    private fun getRequestParams(list: ArrayList<UiBasketRepeatOrder>): RequestAddAllOrderToBasketParams {
        val params = RequestAddAllOrderToBasketParams()
        list.forEach {
            // Each order becomes one basket item, with its id converted by toInt and its quantity
            // copied.
            params.basket.add(RequestAddAllOrderToBasketItem(productId = it.id.toInt(), quantity = it.quantity))
        }
        return params
    }

    private fun getRequestParams(orderStatus: AppConstants.OrderStatus): RequestOrdersListParams {
        val params = RequestOrdersListParams()
        when (orderStatus) {
            // Each known status maps to a lowercase status string; any other value leaves the
            // filter unassigned.
            AppConstants.OrderStatus.ACTIVE -> params.filter = RequestOrdersListFilter().apply { status = "active" }
            AppConstants.OrderStatus.CANCELED -> params.filter = RequestOrdersListFilter().apply { status = "canceled" }
            AppConstants.OrderStatus.COMPLETE -> params.filter = RequestOrdersListFilter().apply { status = "complete" }
            else -> {
            }
        }
        return params
    }
}
