/*
 * Sends basket additions to the server and reports the results to the view. For a list of orders,
 * the entry point resets the pending queue. The sender then builds a request from the first batch
 * and parks the rest in tempRequestOrderCollection, and each successful response either sends the
 * next batch from that queue or, once it is empty, hands the rows to the view. A single product is
 * sent in one request, and only when the cached session is authorised. Failures go both to onError
 * and to the view's error handler.
 */
package com.tallebex.stroyland.android.ui.fragments.common

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.basket.add_all_orders.AddAllBasketOrderResponse
import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem
import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders.RequestAddAllOrderToBasketItem
import com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders.RequestAddAllOrderToBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.add_order.RequestAddOrderToBasketParams
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.paper.PaperCache
import io.reactivex.Single

class BasketOrdersPresenter(baseView: BasketOrdersContract.ViewInterface, val stroylandApi: StroylandApi) : BasePresenter<BasketOrdersContract.ViewInterface>(baseView), BasketOrdersContract.Presenter {
    init {
        StroylandApp.appComponent.inject(this)
    }

    /**
     * Orders still waiting to be sent. createRequestParams writes it, and the success callback
     * reads it to decide whether another batch follows.
     */
    private var tempRequestOrderCollection = ArrayList<UiBasketOrder>()

    private val bufferSize = 50

    private fun addOrdersToBasket(uiBasketOrderCollection: ArrayList<UiBasketOrder>,
                                  onSuccess: (ArrayList<AddBasketOrderItem>) -> Unit,
                                  onError: () -> Unit) {
        // The copy matters because on later batches the argument is tempRequestOrderCollection
        // itself, which createRequestParams clears before reading the remainder; without the copy
        // the source would be emptied first.
        val requestParams = createRequestParams(ArrayList(uiBasketOrderCollection))
        call(stroylandApi.addAllOrderToBasket(requestParams,
                { response: BaseResponse<AddAllBasketOrderResponse> ->
                    when {
                        (response.answer?.responseAddAllBasketOrder?.success == true)
                                && ((response.answer.responseAddAllBasketOrder.data?.basket?.rows != null)
                                && (response.answer.responseAddAllBasketOrder.data.basket.rows.size > 0)) -> {
                            // With 120 orders the calls send 50, then 50, then 20. Only the final
                            // response's rows reach the view; earlier responses only trigger the
                            // next batch.
                            response.answer.responseAddAllBasketOrder.data.basket.rows?.also { responseOrderCollection ->
                                if (tempRequestOrderCollection.size == 0) {
                                    view?.onAddOrderToBasketSuccess(responseOrderCollection, onSuccess)
                                } else {
                                    // The recursion continues from the queue. An unsuccessful or
                                    // empty response at any batch stops the chain, and later
                                    // batches are not sent.
                                    addOrdersToBasket(tempRequestOrderCollection, onSuccess, onError)
                                }
                            }
                        }
                        else -> {
                            onError()
                            // A server-side refusal has no transport code, so 0 is passed, and a
                            // missing error name becomes an empty string.
                            view?.onAddOrderToBasketError(response.answer?.responseAddAllBasketOrder?.error?.name
                                    ?: "", 0, onError)
                        }
                    }
                    // Runs after every response handled by this lambda, including intermediate
                    // batches that have just started another request.
                    view?.hideProgressDialog()
                },
                { errorMessage: String, errorCode: Int, request: Single<BaseResponse<AddAllBasketOrderResponse>> ->
                    onError()
                    // Transport or network failures arrive here with their own message and code
                    // instead of a server answer.
                    view?.onAddOrderToBasketError(errorMessage, errorCode, onError)
                }))
    }

    // Sends at most bufferSize orders per request; the rest waits in tempRequestOrderCollection.
    private fun createRequestParams(uiBasketOrderCollection: ArrayList<UiBasketOrder>): RequestAddAllOrderToBasketParams {
        var requestOrderCollection = uiBasketOrderCollection
        // Exactly 50 orders fit one request and clear the queue; 51 orders send 50 and queue 1.
        if (uiBasketOrderCollection.size > bufferSize) {
            requestOrderCollection = ArrayList(uiBasketOrderCollection.subList(0, bufferSize))
            tempRequestOrderCollection.clear()
            tempRequestOrderCollection.addAll(ArrayList(uiBasketOrderCollection.subList(bufferSize, uiBasketOrderCollection.size)))
        } else {
            tempRequestOrderCollection.clear()
        }
        return getRequestParams(ArrayList(requestOrderCollection))
    }

    /**
     * Maps each order to an item carrying only its id and quantity, keeping list order.
     */
    private fun getRequestParams(uiBasketOrderCollection: ArrayList<UiBasketOrder>): RequestAddAllOrderToBasketParams {
        val requestAddAllBasketOrderParams = RequestAddAllOrderToBasketParams()
        uiBasketOrderCollection.forEach {
            requestAddAllBasketOrderParams.basket.add(RequestAddAllOrderToBasketItem(it.id, it.quantity))
        }
        return requestAddAllBasketOrderParams
    }

    override fun addListOrderToBasket(uiBasketOrderCollection: ArrayList<UiBasketOrder>, onSuccess: (ArrayList<AddBasketOrderItem>) -> Unit, onError: () -> Unit) {
        // Clearing first drops any remainder left by an earlier list, so batches from two lists
        // are not mixed.
        tempRequestOrderCollection.clear()
        addOrdersToBasket(uiBasketOrderCollection, onSuccess, onError)
    }

    override fun addOrderToBasket(productId: Int, quantity: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        // Without authorisation nothing is sent, and neither onSuccess nor onError runs.
        if (PaperCache.instance.isAuthorization) {
            val requestParams = RequestAddOrderToBasketParams(productId, quantity)
            call(stroylandApi.addOrderToBasket(requestParams,
                    { response: BaseResponse<AddBasketOrderResponse> ->
                        var responseOrderCollection: ArrayList<AddBasketOrderItem>? = null
                        when {
                            (response.answer?.responseAddBasketOrder?.success == true) &&
                                    ((response.answer.responseAddBasketOrder.data?.basket?.rows != null)
                                            && (response.answer.responseAddBasketOrder.data.basket.rows.size > 0)) -> {
                                responseOrderCollection = response.answer.responseAddBasketOrder.data.basket.rows
                                val addedItem = ArrayList<AddBasketOrderItem>()
                                responseOrderCollection!!.forEach {
                                    // Matches the returned rows against the requested product id,
                                    // so the analytics event is sent only when the server's basket
                                    // contains that product.
                                    if (it.productId == productId) {
                                        addedItem.add(it)
                                    }
                                }
                                if (addedItem.size > 0) {
                                    analyticsManager.sendAddTOBasketEvent(productId.toString())
                                }
                                // The view receives every row of the basket response, not just the
                                // rows matching productId.
                                view?.onAddOrderToBasketSuccess(responseOrderCollection!!, onSuccess)
                            }
                            else -> {
                                onError()
                                view?.onAddOrderToBasketError(response.answer?.responseAddBasketOrder?.error?.name
                                        ?: "", 0, onError)
                            }
                        }
                        view?.hideProgressDialog()
                    },
                    { errorMessage: String, errorCode: Int, request: Single<BaseResponse<AddBasketOrderResponse>> ->
                        onError()
                        view?.onAddOrderToBasketError(errorMessage, errorCode, onError)
                    }))
        }
    }
}
