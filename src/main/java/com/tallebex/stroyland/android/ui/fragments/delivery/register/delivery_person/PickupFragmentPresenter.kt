/*
 * Sends the pickup step's basket, order, promocode and pickup-data requests through StroylandApi
 * and reports each outcome to the view. Each public method builds a params object and passes it to
 * a stroylandApi method together with a success lambda and an error lambda, and that result is
 * handed to BasePresenter's call. Success lambdas check the response's success flag and then call
 * either a view success callback or an error callback with the server error name, or a fallback
 * text, and code 0. Error lambdas hide the progress dialog and pass retry to showError when it is
 * non-null. loadOrderData is the only path that uses the presenter's own list state: it sends at
 * most the first bufferSize orders.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person

import android.util.Log

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.request.basket.order_data.RequestDataOrderToBasketItem
import com.tallebex.stroyland.android.ui.models.request.basket.order_data.RequestDataOrderToBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.order_quantity.RequestChangeBasketOrderQuantityParams
import com.tallebex.stroyland.android.ui.models.request.basket.remove_all.RequestRemoveAllOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.remove_order.RequestRemoveOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryBasket
import com.tallebex.stroyland.android.ui.models.request.delivery.pickup.RequestPickupParams
import com.tallebex.stroyland.android.ui.models.request.promocode.RequestPromocodeParams
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

class PickupFragmentPresenter(
    baseView: PickupFragmentContract.ViewInterface,
    val stroylandApi: StroylandApi
) : BasePresenter<PickupFragmentContract.ViewInterface>(baseView), PickupFragmentContract.Presenter {

    /**
     * Log tag for the warning written when a product id can't be parsed in getOrderIdList.
     */
    private val TAG = "PickupFragmentPresenter"
    init {
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Filled only by createRequestDataParams, which clears it on each call, so it never holds
     * leftovers from more than one request.
     */
    private val tempRequestOrderCollection = arrayListOf<UiBasketOrder>()
    /**
     * Largest number of orders sent in one orderData request.
     */
    private val bufferSize = 50

    /**
     * Example: with 120 orders the request gets indices 0 to 49 and tempRequestOrderCollection
     * gets 50 to 119, which is 70 orders. With exactly 50 the else branch runs, the whole
     * collection is sent and the temp list ends up empty.
     */
    private fun createRequestDataParams(collection: ArrayList<UiBasketOrder>) : RequestDataOrderToBasketParams {
        // Only the first bufferSize orders go into the request; the rest are kept in tempRequestOrderCollection
        val wrCopy = if(collection.size > bufferSize) {
            val buffer = arrayListOf<UiBasketOrder>().apply {
                // subList returns a view backed by collection, and copying it with addAll detaches
                // the request list from later changes to collection.
                addAll(arrayListOf<UiBasketOrder>().apply { addAll(collection.subList(0, bufferSize)) })
            }
            // The list is cleared before addAll so orders from an earlier split don't pile up.
            tempRequestOrderCollection.clear()
            tempRequestOrderCollection.addAll(arrayListOf<UiBasketOrder>().apply {
                addAll(collection.subList(bufferSize, collection.size))
            })
            buffer
        } else {
            tempRequestOrderCollection.clear()
            collection
        }
        return getRequesDatatParams(wrCopy)
    }

    /**
     * The constructor already receives promoCode and idList; product is then set to a fresh copy,
     * so later changes to idList don't reach the params.
     */
    private fun getDiscountParams(promoCode: String, idList: ArrayList<Int>): RequestPromocodeParams {
        val params = RequestPromocodeParams(promoCode, idList, false)
        params.promocode = promoCode
        params.product = arrayListOf<Int>().apply { addAll(idList) }
        return params
    }

    /**
     * productId values that don't parse as Int are logged and skipped, so the result can be
     * shorter than basket. An empty basket gives an empty list, and the request is still sent.
     */
    private fun getOrderIdList(basket: List<RequestCreateOrderDeliveryBasket>): ArrayList<Int> {
        val list = arrayListOf<Int>()
        basket.forEach {
            try {
                val id = it.productId.toInt()
                list.add(id)
            } catch (e : NumberFormatException) {
                Log.w(TAG, "${it.productId} $e")
            }
        }
        return list
    }

    /**
     * Adds one item per order, with its id and quantity, in the collection's order. An empty
     * collection gives params with an empty basket.
     */
    private fun getRequesDatatParams(collection: ArrayList<UiBasketOrder>): RequestDataOrderToBasketParams {
        val params = RequestDataOrderToBasketParams()
        collection.forEach {
            params.basket.add(RequestDataOrderToBasketItem(it.id, it.quantity))
        }
        return params
    }

    /**
     * Called at the end of the promocode and remove-all success handlers, so both the progress
     * dialog and the error fragment are closed there.
     */
    private fun hideLoadingDialog()
    {
        view?.hideProgressDialog()
        view?.hideErrorFragment()
    }




    /**
     * Применение промокода
     */
    override fun applyPromocode(code: String, basket: List<RequestCreateOrderDeliveryBasket>) {
        val ids = getOrderIdList(basket)
        call(stroylandApi.getDiscount(getDiscountParams(code, ids), {
            // A null answer or a null promocode response counts as failure through the ?: false
            // fallback.
            if(it.answer?.responsePromocode?.success ?:  false) {
                val discount = it.answer?.responsePromocode?.data?.discount
                timber.log.Timber.d("discount = $discount")
                // A successful response with a null or empty discount list is still reported as an
                // error, using the server's error text or an empty string.
                if(discount != null && discount.size > 0) {
                    view?.onApplyPromocodeSuccess(ArrayList(discount))
                } else {
                    val errorText = it.answer?.responsePromocode?.data?.error ?: ""
                    view?.onApplyPromocodeError(errorText, 0)
                }
            } else {
                val errorText = it.answer?.responsePromocode?.data?.error ?: ""
                view?.onApplyPromocodeError(errorText, 0)
            }
            hideLoadingDialog()
        }, {_,_,retry ->
            view?.hideProgressDialog()
            retry?.let{
                view?.showError(it)
            }
        }))
    }

    /**
     * The quantity passed to the view is read back from the server's rows, not taken from the
     * argument.
     */
    override fun changeBasketOrderQuantity(basketId: Int, quantity: Double, productId: Int) {
        val params = RequestChangeBasketOrderQuantityParams(basketId, quantity)
        call(stroylandApi.changeBasketOrderQuantity(params,{
            if(it.answer?.responseBasketOrderQuantity?.success ?: false) {
                // answer is non-null here, because the success check above can only be true
                // through a non-null answer.
                val rows = it.answer!!.responseBasketOrderQuantity.data.basket.rows
                if (rows.size > 0) {
                    // If no returned row has this productId, the view gets 1.0. For example, rows
                    // without product 7 give onChangeBasketOrderQuantitySuccess(7, 1.0).
                    val uiBasketOrder = rows.find { it.productId == productId }?.quantity ?: 1.0
                    view?.onChangeBasketOrderQuantitySuccess(productId, uiBasketOrder)
                } else {
                    view?.onChangeBasketOrderQuantityError("Ошибка", 0)
                }
            } else
                view?.onChangeBasketOrderQuantityError(it.answer?.responseBasketOrderQuantity?.error?.name ?: "Ошибка", 0)
        },{_,_,retry ->
            view?.hideProgressDialog()
            retry?.let{
                view?.showError(it)
            }
        }))
    }

    override fun getPickupData(data: RequestPickupParams) {
        // With an empty delivery_data_list, no request is sent and no view callback runs.
        if(data.delivery_data_list.isNotEmpty()) {
            call(stroylandApi.getPickupData(data, {
                view?.hideErrorFragment()
                if(it.answer?.response?.success == true)
                    // No ?. is needed here, because the == true check smart-casts answer to
                    // non-null.
                    view?.onPickupDataSuccess(it.answer.response)
                else {
                    view?.onPickupDataError(it.answer?.response?.error?.name ?: "", 0)
                }
            }, { _, _, retry ->
                view?.hideProgressDialog()
                retry?.let {
                    view?.showError(it)
                }
            }))
        }
    }

    override fun loadBasketOrdersList() {
        call(stroylandApi.getBasketOrderList({
            if (it.answer?.responseBasketOrders?.success ?: false) {
                view?.hideProgressDialog()
                view?.hideErrorFragment()
                val rows = it.answer?.responseBasketOrders?.data?.basket?.rows
                // An empty or missing rows list clears the view's orders instead of reporting an
                // error.
                if(rows != null && rows.isNotEmpty()) {
                    val clientBasketList = BasketOrderMapper.mapResponseBasketOrder(rows)
                    view?.onLoadBasketOrdersListSuccess(clientBasketList)
                } else {
                    view?.clearAllOrders()
                }
            } else {
                view?.onLoadBasketOrdersListError(it.answer?.responseBasketOrders?.error?.name ?: "", 0)
            }
        }, { _, _, retry ->
            view?.hideProgressDialog()
            retry?.let{
                view?.showError(it)
            }
        }))
    }

    override fun loadOrderData(list: ArrayList<UiBasketOrder>) {
        tempRequestOrderCollection.clear()
        // The caller's list is copied before splitting. Only the first bufferSize orders are
        // checked, so onCheckDataOrderSuccess receives data for that part only.
        val requestParams = createRequestDataParams(arrayListOf<UiBasketOrder>().apply { addAll(list) })
        call(stroylandApi.orderData(requestParams,{
            if(it.answer?.responseCheckBasketOrder?.success == true)
                view?.onCheckDataOrderSuccess(it.answer.responseCheckBasketOrder.data)
            else{
                view?.onCheckDataOrderError(it.answer?.responseCheckBasketOrder?.error?.name ?: "", 0)
            }
        }, { _, _, retry ->
            view?.hideProgressDialog()
            retry?.let{
                view?.showError(it)
            }
        }))
    }

    override fun removeAllBasket() {
        val params = RequestRemoveAllOrderFromBasketParams()
        call(stroylandApi.removeAllBasket(params,{
            if(it.answer?.responseRemoveAllBasketOrder?.success ?: false) {
                // The view is told of success only when the returned basket is empty. A successful
                // response that still has rows gets no view callback, only hideLoadingDialog.
                if(it.answer!!.responseRemoveAllBasketOrder.data.basket.rows.isEmpty())
                    view?.onRemoveAllOrdersSuccess()
            }
            else
                view?.onRemoveAllOrdersError(it.answer?.responseRemoveAllBasketOrder?.error?.name ?: "", 0)
            hideLoadingDialog()
        },{_,_,retry ->
            view?.hideProgressDialog()
            retry?.let{
                view?.showError(it)
            }
        }))
    }

    override fun removeBasketOrder(basketId: Int, productId: Int) {
        val params = RequestRemoveOrderFromBasketParams(basketId)
        call(stroylandApi.removeOrderFromBasket(params,{
            // A null answer or a null remove response counts as failure.
            val success = it.answer?.responseRemoveBasketOrder?.success ?: false
            if(success) {
                val rows = it.answer?.responseRemoveBasketOrder?.data?.basket?.rows
                if(rows != null && rows.size > 0){
                    val uiBasketOrders = BasketOrderMapper.mapResponseBasketOrder(rows)
                    // Removal counts as done only if no returned order's id equals productId. If
                    // it is still present, the view gets an error.
                    if(uiBasketOrders == null || uiBasketOrders.firstOrNull { it.id == productId } == null)
                        view?.onRemoveBasketOrderSuccess(productId)
                    else
                        view?.onRemoveBasketOrderError("Ошибка", 0)
                }
                else
                    view?.onRemoveBasketOrderSuccess(productId)
            } else
                view?.onRemoveBasketOrderError(it.answer?.responseRemoveBasketOrder?.error?.name ?: "Ошибка", 0)
        },{_,_,retry ->
            view?.hideProgressDialog()
            retry?.let{
                view?.showError(it)
            }
        }))
    }
}
