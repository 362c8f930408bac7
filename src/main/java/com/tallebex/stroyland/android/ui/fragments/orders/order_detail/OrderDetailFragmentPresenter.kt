/*
 * Presenter for the order detail screen: each public method sends one request through
 * BasePresenter.call with success and error callbacks and reports the outcome to the view, which
 * may be null. Adding an order's items to the basket runs as a chain of requests of at most
 * bufferSize items each. The items not yet sent wait in tempRequestOrderCollection, and each
 * successful response starts the next request. The other operations (order detail, user data
 * refresh, Google Pay token, payment status, cancellation) are single requests that share no
 * state.
 */
package com.tallebex.stroyland.android.ui.fragments.orders.order_detail

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.orders.OrdersMapper
import com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders.RequestAddAllOrderToBasketItem
import com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders.RequestAddAllOrderToBasketParams
import com.tallebex.stroyland.android.ui.models.request.google_pay.RequestOrderGooglePayParams
import com.tallebex.stroyland.android.ui.models.request.google_pay.status.RequestOrderStatusPayParams
import com.tallebex.stroyland.android.ui.models.request.order.cancel.CancelOrderParams
import com.tallebex.stroyland.android.ui.models.request.orders_list.order_detail.RequestOrderDetailParams
import com.tallebex.stroyland.android.ui.models.ui.UiBasketRepeatOrder
import com.tallebex.stroyland.android.utils.paper.PaperCache

class OrderDetailFragmentPresenter(
    baseView: OrderDetailFragmentContract.ViewInterface,
    val stroylandApi: StroylandApi
) :
    BasePresenter<OrderDetailFragmentContract.ViewInterface>(baseView),
    OrderDetailFragmentContract.Presenter {
    /**
     * Runs before the property initializers below, because Kotlin runs initializers and init
     * blocks in declaration order.
     */
    init {
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Largest number of items sent in one add-to-basket request.
     */
    private val bufferSize = 50
    /**
     * Items still to be sent in the current add-to-basket chain. createRequestParams refills it
     * for each batch, and the success callback reads it to decide whether to send another batch.
     */
    private var tempRequestOrderCollection = ArrayList<UiBasketRepeatOrder>()

    private fun getRequestParams(orderId: String): RequestOrderDetailParams {
        return RequestOrderDetailParams().apply {
            id = orderId
        }
    }

    /**
     * Keeps the list order; each item becomes one basket entry with its product id and quantity.
     */
    private fun getRequestParams(list: ArrayList<UiBasketRepeatOrder>): RequestAddAllOrderToBasketParams {
        return RequestAddAllOrderToBasketParams().apply {
            list.forEach { item ->
                this.basket.add(
                    RequestAddAllOrderToBasketItem(
                        productId = item.id.toInt(),
                        quantity = item.quantity
                    )
                )
            }
        }
    }

    // Sends at most bufferSize items per request; the rest waits in tempRequestOrderCollection
    private fun createRequestParams(list: ArrayList<UiBasketRepeatOrder>): RequestAddAllOrderToBasketParams {
        // With 120 items, the first request sends 50 and keeps 70. The next one sends 50 and keeps
        // 20. The last one sends 20 and clears the collection, which is the signal to stop.
        val orderToBasket = if (list.size > bufferSize) {
            list.subList(0, bufferSize).run { ArrayList(this) }.also {
                tempRequestOrderCollection.clear()
                tempRequestOrderCollection.addAll(
                    list.subList(bufferSize, list.size).run { ArrayList(this) })
            }
        } else {
            tempRequestOrderCollection.clear()
            list
        }
        return getRequestParams(orderToBasket)
    }

    private fun addOrdersToBasket(list: ArrayList<UiBasketRepeatOrder>) {
        // The copy matters because the list passed in may be tempRequestOrderCollection itself.
        // createRequestParams clears that collection while it still reads subList views of the
        // list, so splitting must work on a separate list.
        call(stroylandApi.addAllOrderToBasket(
            params = createRequestParams(ArrayList(list)),
            onSuccess = { dataFromNetwork ->
                if (dataFromNetwork.answer?.responseAddAllBasketOrder?.success == true) {
                    // If the response reports success but has no basket rows, no further batch is
                    // sent and the view's success callback is not called.
                    dataFromNetwork.answer?.responseAddAllBasketOrder?.data?.basket?.rows?.let { orders ->
                        val result = BasketOrderMapper.mapResponseBasketOrder(orders)
                        // Only the rows from the last batch's response reach the view.
                        if (tempRequestOrderCollection.isEmpty()) {
                            view?.onAddAllOrderToBasketSuccess(result)
                            view?.hideProgressDialog()
                        } else {
                            addOrdersToBasket(tempRequestOrderCollection)
                        }
                    }
                } else {
                    // Any failed batch ends the chain, and items not yet sent are not retried. An
                    // error with no name is reported as an empty string, with code 0.
                    view?.onAddAllOrderToBasketError(
                        dataFromNetwork.answer?.responseAddAllBasketOrder?.error?.name
                            ?: "", 0)
                }
                view?.hideProgressDialog()
                view?.hideErrorFragment()
            },
            onError = { message, code, errorFromNetwork ->
                view?.hideProgressDialog()
                errorFromNetwork?.let { view?.showError(it) }
            }
        ))
    }

    override fun loadOrderDetail(orderId: String) {
        call(stroylandApi.getOrderDetail(
            params = getRequestParams(orderId),
            onSuccess = { dataFromNetwork ->
                val data = dataFromNetwork.answer?.responseOrderDetail?.data
                if (data != null) {
                    // The payment system and the order are mapped together into one UI model.
                    val result = OrdersMapper.map(data.paysystem, data.order)
                    view?.onGetOrderDetailSuccess(result)
                } else {
                    // An answer with no data is shown as the empty state rather than as an error.
                    view?.showEmptyFragment()
                    view?.hideProgressDialog()
                }
                view?.hideErrorFragment()
            },
            onError = { message, code, errorFromNetwork ->
                view?.hideProgressDialog()
                errorFromNetwork?.let { view?.showError(it) }
            }
        ))
    }

    override fun addListOrderToBasket(list: ArrayList<UiBasketRepeatOrder>) {
        // Starts the chain with no items left over from an earlier chain.
        tempRequestOrderCollection.clear()
        addOrdersToBasket(list)
    }

    override fun loadUserInfo() {
        call(stroylandApi.getUserData(
            onSuccess = { dataFromNetwork ->
                val result = dataFromNetwork.answer?.response
                if (result?.success == true) {
                    PaperCache.instance.saveUserData(result.data)   //обновляем данные в бумаге
                    view?.onGetUserInfoSuccess()
                }
                view?.hideProgressDialog()
                view?.hideErrorFragment()
            },
            onError = { message, code, errorFromNetwork ->
                view?.hideProgressDialog()
                errorFromNetwork?.let { view?.showError(it) }
            }
        ))
    }

    override fun sendPayInfo(token: String, orderNumber: String, amount: Double) {
        call(stroylandApi.sendGooglePayInfo(
            params = RequestOrderGooglePayParams(
                amount = amount,
                orderNumber = orderNumber,
                googleToken = token
            ),
            onSuccess = { result ->
                val mdOrder = result.answer?.responseOrderGooglePay?.data?.orderId
                val acsUrl = result.answer?.responseOrderGooglePay?.data?.acsUrl
                val pareq = result.answer?.responseOrderGooglePay?.data?.paReq
                val termUrl = result.answer?.responseOrderGooglePay?.data?.termUrl
                val transactionId = result.answer?.responseOrderGooglePay?.data?.transactionId
                if (result.answer?.responseOrderGooglePay?.success == true) {
                    // A redirect is chosen only when all four fields are present, and only the
                    // order id is passed to the view. Otherwise, either a transaction id or an
                    // order id alone is enough for plain success. If none of these fields is
                    // present, the view is not notified at all.
                    if (acsUrl != null && pareq != null && termUrl != null && mdOrder != null) {
                        view?.onRedirectToACS(mdOrder)
                    } else if (transactionId != null || mdOrder != null) {
                        view?.onSendPayInfoSuccess()
                    }
                } else {
                    val error = result.answer?.responseOrderGooglePay?.error
                    // The error message is preferred over its name, and an empty string is used
                    // when both are missing.
                    view?.onSendPayInfoError(error?.message ?: error?.name ?: "", 0)
                }
            },
            onError = { message, code, errorFromNetwork -> //Ошибки обработаны
                view?.hideProgressDialog()
                errorFromNetwork?.let { view?.showError(it) }
            }

        ))
    }

    override fun getOrderStatusPay(orderNumber: String) {
        call(stroylandApi.getOrderStatusPay(
            params = RequestOrderStatusPayParams(orderNumber), onSuccess = { dataFromNetwork ->
                val payData = dataFromNetwork.answer?.responseOrderGooglePay
                if (payData?.success == true) {
                    payData.data.apply {
                        // The first non-null value wins. For example, if actionCode is null and
                        // errorCode is 5, the code is 5; if both are null, it is 0.
                        val code =
                            this.actionCode ?: this.errorCode ?: 0
                        view?.onGetOrderStatusSuccess(
                            code = code,
                            message = this.actionCodeDescription
                        )
                    }
                } else {
                    // An unsuccessful status answer only hides the progress dialog and reports no
                    // error to the view.
                    view?.hideProgressDialog()
                }
            },
            onError = { message, code, errorFromNetwork ->
                view?.hideProgressDialog()
                errorFromNetwork?.let { view?.showError(it) }
            }
        ))
    }

    override fun cancelOrder(orderId: String, reasonId: Int, reasonCanceled: String) {
        call(stroylandApi.cancelOrder(
            params = CancelOrderParams(orderId, reasonId, reasonCanceled),
            onSuccess = { dataFromNetwork ->
                dataFromNetwork.answer?.responseCancelOrder?.let {
                    // The error name falls back to an empty string, with code 0, when the server
                    // gives none.
                    if (it.success) {
                        view?.onCancelOrderSuccess(it.data.orderId)
                    } else {
                        view?.onCancelOrderError(it.error?.name ?: "", 0)
                    }
                } ?: view?.onCancelOrderError(dataFromNetwork.answer?.responseCancelOrder?.error?.name
                    ?: "", 0)
            },
            onError = { message, code, errorFromNetwork ->
                errorFromNetwork?.let { view?.showError(it) }
            }
        ))
    }
}
