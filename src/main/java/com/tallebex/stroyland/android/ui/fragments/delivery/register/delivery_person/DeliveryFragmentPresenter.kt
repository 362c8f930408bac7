/*
 * Sends checkout-related requests through StroylandApi and turns each response into calls on the
 * delivery view. These cover basket checks, quantity changes, removals, promo codes, delivery cost
 * and data, saved addresses and the city's current time. Each public method builds its request
 * params and hands the API call to the inherited call together with a success lambda and a failure
 * lambda. The success lambda checks that the nested answer object exists and that its success flag
 * is set before calling the view's success method; otherwise it reports an error name, mostly with
 * code 0. The only shared state is tempRequestOrderCollection, which loadOrderData fills with
 * basket items beyond the first bufferSize.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person

import android.util.Log

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.basket.order_data.CheckOrderDataResponse
import com.tallebex.stroyland.android.api.response.basket.order_quantity.BasketOrderQuantityResponse
import com.tallebex.stroyland.android.api.response.basket.remove_all.RemoveAllBasketOrderResponse
import com.tallebex.stroyland.android.api.response.basket.remove_order.RemoveBasketOrderResponse
import com.tallebex.stroyland.android.api.response.delivery.addresses.AddressListResponse
import com.tallebex.stroyland.android.api.response.delivery.delivery_price.DeliveryPriceResponse
import com.tallebex.stroyland.android.api.response.delivery.main.DeliveryDataResponse
import com.tallebex.stroyland.android.api.response.promocode.PromocodeDataDiscount
import com.tallebex.stroyland.android.api.response.promocode.PromocodeResponse
import com.tallebex.stroyland.android.api.response.time.TimeResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.request.basket.order_data.RequestDataOrderToBasketItem
import com.tallebex.stroyland.android.ui.models.request.basket.order_data.RequestDataOrderToBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.order_quantity.RequestChangeBasketOrderQuantityParams
import com.tallebex.stroyland.android.ui.models.request.basket.remove_all.RequestRemoveAllOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.remove_order.RequestRemoveOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.request.delivery.cost.RequestDeliveryCostParams
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryBasket
import com.tallebex.stroyland.android.ui.models.request.delivery.main.RequestDeliveryParams
import com.tallebex.stroyland.android.ui.models.request.promocode.RequestPromocodeParams
import com.tallebex.stroyland.android.ui.models.ui.UiAddress
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

import io.reactivex.Single

class DeliveryFragmentPresenter(
    baseView: DeliveryFragmentContract.ViewInterface,
    val stroylandApi: StroylandApi
) : BasePresenter<DeliveryFragmentContract.ViewInterface>(baseView),
    DeliveryFragmentContract.Presenter {

    /**
     * Holds the basket items left over when loadOrderData gets more than bufferSize items; it is
     * cleared whenever a list fits within the limit.
     */
    private var tempRequestOrderCollection = arrayListOf<UiBasketOrder>()
    /**
     * Maximum number of basket items put into one order-data request.
     */
    private val bufferSize = 50

    companion object {
        /**
         * Compared as text against the time part of the server's city time; the zero-padded
         * HH:mm:ss form makes text order match clock order.
         */
        private const val SIXTEEN_HOURS = "16:00:00"
    }

    init {
        // Fills this presenter's injected dependencies from the application's main component, so
        // it runs on construction before any request method is used.
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Splits the list at bufferSize and returns params for only the first part; for example, 120
     * items give params for 50, with the other 70 stored in tempRequestOrderCollection.
     */
    private fun createRequestDataParams(orderList: ArrayList<UiBasketOrder>): RequestDataOrderToBasketParams {
        val works: ArrayList<UiBasketOrder> = if (orderList.size > bufferSize) {
            // subList returns a view backed by orderList, so it is copied into a new ArrayList
            // before orderList can change.
            val list = ArrayList(orderList.subList(0, bufferSize))
            tempRequestOrderCollection.clear()
            tempRequestOrderCollection.addAll(orderList.subList(bufferSize, orderList.size))
            ArrayList(list)
        } else {
            // A list of bufferSize items or fewer is sent whole, and any leftovers from an earlier
            // call are discarded.
            tempRequestOrderCollection.clear()
            orderList
        }

        return getRequestDataParams(works)
    }

    /**
     * Builds the promo code request from the code and a copy of the product ids, so later changes
     * to the caller's list do not reach the params.
     */
    private fun getDiscountParams(
        promoCode: String,
        productIdList: ArrayList<Int>
    ): RequestPromocodeParams {
        val params = RequestPromocodeParams()
        params.promocode = promoCode
        params.product = ArrayList(productIdList)

        return params
    }


    /**
     * Converts each basket entry's text productId to Int for the promo code request.
     */
    private fun getOrderIdList(basket: List<RequestCreateOrderDeliveryBasket>): ArrayList<Int> {
        val ids = arrayListOf<Int>()
        basket.forEach {
            try {
                ids.add(it.productId.toInt())
            } catch (e: NumberFormatException) {
                // A productId that is not a whole number, such as "12a", is logged and skipped, so
                // the promo request covers fewer products than the basket.
                Log.w("PickupFragmentPresenter", "${it.productId} $e")
            }
        }

        return ids
    }

    /**
     * Maps each basket item to an id and quantity pair, keeping the list order.
     */
    private fun getRequestDataParams(orderList: ArrayList<UiBasketOrder>): RequestDataOrderToBasketParams {
        val data = RequestDataOrderToBasketParams()

        orderList.forEach {
            data.basket.add(RequestDataOrderToBasketItem(it.id, it.quantity))
        }
        return data
    }

    /**
     * Hides both the progress dialog and the error fragment; view is nullable, so nothing happens
     * when it is null.
     */
    private fun hideLoadingDialog() {
        view?.hideProgressDialog()
        view?.hideErrorFragment()
    }


    /**
     * Reports the discount list when the server returns a successful answer with at least one
     * discount. A successful answer with an empty list is reported as an error, using the server's
     * error text.
     */
    override fun applyPromoCode(code: String, basket: List<RequestCreateOrderDeliveryBasket>) {
        val productIdList = getOrderIdList(basket)

        call(stroylandApi.getDiscount(
            getDiscountParams(code, productIdList),
            { response: BaseResponse<PromocodeResponse> ->
                if (response.answer?.responsePromocode != null
                    && response.answer.responsePromocode.success
                ) {
                    val discount = response.answer.responsePromocode.data.discount
                    if (discount.isNotEmpty()) {
                        view?.onApplyPromoCodeSuccess(discount as ArrayList<PromocodeDataDiscount>)
                    } else {
                        val error = response.answer.responsePromocode.data.error
                        view?.onApplyPromoCodeError(error, 0)
                    }
                } else {
                    // Falls back to an empty error text when any level of the nested answer is
                    // missing.
                    val error = response.answer?.responsePromocode?.data?.error ?: ""
                    view?.onApplyPromoCodeError(error, 0)
                }

                hideLoadingDialog()
            })
        { _: String, _: Int, e: Single<BaseResponse<PromocodeResponse>>? ->
            view?.hideProgressDialog()
            e?.let {
                view?.showError(it)
            }
        })
    }

    /**
     * Changes one basket row's quantity, then reports the quantity the server now holds for
     * productId.
     */
    override fun changeBasketOrderQuantity(basketId: Int, quantity: Double, productId: Int) {
        val params = RequestChangeBasketOrderQuantityParams(basketId, quantity)

        call(stroylandApi.changeBasketOrderQuantity(
            params,
            { response: BaseResponse<BasketOrderQuantityResponse> ->
                val responseBasketOrderQuantity = response.answer?.responseBasketOrderQuantity
                // Both the presence of the answer and its success flag are needed before the
                // nested rows can be read without null checks.
                if (response.answer?.responseBasketOrderQuantity != null
                    && responseBasketOrderQuantity?.success == true
                ) {
                    val items = response.answer
                        .responseBasketOrderQuantity
                        .data
                        .basket
                        .rows
                    // An empty row list is reported as an error even though the server flagged
                    // success.
                    if (items.size > 0) {
                        val item = items.firstOrNull {
                            it.productId == productId
                        }

                        // If no returned row matches productId, the view receives 1.0 as the
                        // quantity.
                        view?.onChangeBasketOrderQuantitySuccess(productId, item?.quantity ?: 1.0)
                    } else {
                        view?.onChangeBasketOrderQuantityError("Ошибка", 0)
                    }
                } else {
                    // The server's error name is used when present, with a fixed fallback message
                    // otherwise.
                    view?.onChangeBasketOrderQuantityError(
                        responseBasketOrderQuantity?.error?.name ?: "Ошибка",
                        0
                    )
                }
            })
        { _: String, _: Int, e: Single<BaseResponse<BasketOrderQuantityResponse>>? ->
            view?.hideProgressDialog()
            e?.let {
                view?.showError(it)
            }
        })
    }

    /**
     * Asks the server for the city's current time and tells the view whether it is later than
     * 16:00:00.
     */
    override fun getCityTime() {
        call(stroylandApi.getCityTime({ response: BaseResponse<TimeResponse> ->
            if (response.answer?.request_time != null
                && response.answer.request_time.success == true
            ) {
                val time = response.answer.request_time.data.timeString
                // Expects the time string to be a date and a time separated by a space; the second
                // part is the clock time.
                val timeArr = time.split(" ")
                // String comparison: "16:30:00" gives true, while exactly "16:00:00" or "09:15:00"
                // gives false.
                view?.onGetTimeSuccess(timeArr[1] > SIXTEEN_HOURS)
            } else {
                view?.onError(response.answer?.request_time?.error?.name ?: "", 0)
            }
        }) { _: String, _: Int, e: Single<BaseResponse<TimeResponse>>? ->
            e?.let {
                view?.showError(it)
            }
        })
    }

    /**
     * Requests the delivery price and, when the delivery service reports success, checks that the
     * price is numeric before passing it on with the service id and the optional cost id.
     */
    override fun getDeliveryCost(data: RequestDeliveryCostParams) {
        call(stroylandApi.getDeliveryCost(data,
            { response: BaseResponse<DeliveryPriceResponse> ->
                if (response.answer?.response != null
                    && response.answer.response.success
                ) {

                    // Besides the response's success flag, the nested serviceStatus must equal the
                    // text "success"; any other status sends the result text to
                    // onDeliveryCostError.
                    if (response.answer.response.data.serviceStatus == "success") {
                        val deliveryCost: String = response.answer.response.data.result
                        val deliveryServiceId: String = response.answer.response.data.deliveryServiceId
                        val costID: String? = response.answer.response.data.costID

                        try {
                            // Parsing only validates the price; the view still receives the
                            // original string, for example "350.5", unchanged.
                            deliveryCost.toDouble()
                            view?.onDeliveryCostSuccess(deliveryCost, deliveryServiceId, costID)

                        } catch (don: Exception) {
                            // A price that does not parse, such as "n/a", is passed as the error
                            // text to onError instead.
                            view?.onError(deliveryCost, 0)
                        }

                    } else {
                        val response = response.answer.response.data.result
                        view?.onDeliveryCostError(response, 0)
                    }
                } else {
                    // Unlike most other methods, this one passes the server's error id, defaulting
                    // to 0 when it is missing.
                    view?.onError(
                        response.answer?.response?.error?.name ?: "",
                        response.answer?.response?.error?.id ?: 0
                    )
                }

                view?.hideProgressDialog()
                view?.hideErrorFragment()
            })
        { _: String, _: Int, e: Single<BaseResponse<DeliveryPriceResponse>>? ->
            view?.hideProgressDialog()
            e?.let {
                view?.showError(it)
            }
        })
    }

    override fun getDeliveryData(data: RequestDeliveryParams) {
        // With an empty delivery_data_list no request is made, so neither lambda runs and this
        // method hides no dialogs.
        if (data.delivery_data_list.isNotEmpty()) {
            call(stroylandApi.getDeliveryData(data,
                { response: BaseResponse<DeliveryDataResponse> ->
                    if (response.answer?.response?.success != null
                        && response.answer.response.success
                    ) {
                        view?.onDeliveryDataSuccess(response.answer.response)
                        // The delivery-availability flag is nullable, so the view is only told
                        // about it when the server included it.
                        if (response.answer.response.data.hasYandexDelivery != null) {
                            view?.onYandexDeliverySuccess(response.answer.response.data.hasYandexDelivery)
                        }
                    } else {
                        val error = response.answer?.response?.error?.name ?: ""
                        view?.onDeliveryDataError(error, 0)
                    }
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                })
            { _: String, _: Int, e: Single<BaseResponse<DeliveryDataResponse>>? ->
                view?.hideProgressDialog()
                e?.let {
                    view?.showError(it)
                }
            })
        }
    }

    /**
     * Loads the user's saved addresses and converts each one into a UiAddress with its id and
     * address text.
     */
    override fun loadAddressList() {
        call(stroylandApi.getAddressList({ response: BaseResponse<AddressListResponse> ->

            val addressList = response.answer?.responseAddressList?.data?.address

            // A missing or empty list produces no view callback at all, but the dialogs below are
            // still hidden.
            if (addressList != null && addressList.size > 0) {
                val addressArrayList = arrayListOf<UiAddress>()

                addressList.forEach {
                    addressArrayList.addAll(listOf(UiAddress(it.id, it.address)))
                }

                view?.onAddressListSuccess(addressArrayList)
            }

            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }) { _: String, _: Int, e: Single<BaseResponse<AddressListResponse>>? ->
            view?.hideProgressDialog()
            e?.let {
                view?.showError(it)
            }
        })
    }

    /**
     * Sends the basket for an order data check; lists longer than bufferSize are cut to their
     * first bufferSize items by createRequestDataParams.
     */
    override fun loadOrderData(list: ArrayList<UiBasketOrder>) {
        tempRequestOrderCollection.clear()
        val requestParams = createRequestDataParams(ArrayList(list))

        call(stroylandApi.orderData(requestParams,
            { response: BaseResponse<CheckOrderDataResponse> ->
                if (response.answer?.responseCheckBasketOrder != null
                    && response.answer.responseCheckBasketOrder.success
                ) {
                    view?.onCheckDataOrderSuccess(response.answer.responseCheckBasketOrder.data)
                } else {
                    // The failure path always reports code 0 and an empty name when the server
                    // sent none.
                    view?.onCheckDataOrderError(response.answer?.responseCheckBasketOrder?.error?.name ?: "", 0)
                }
            })
        { _: String, _: Int, e: Single<BaseResponse<CheckOrderDataResponse>>? ->
            view?.hideProgressDialog()
            e?.let {
                view?.showError(it)
            }
        })
    }

    /**
     * Clears the whole basket on the server and treats it as done only when the returned basket
     * has no rows.
     */
    override fun removeAllBasket() {
        val params = RequestRemoveAllOrderFromBasketParams()

        call(stroylandApi.removeAllBasket(params,
            { response: BaseResponse<RemoveAllBasketOrderResponse> ->
                if (response.answer?.responseRemoveAllBasketOrder != null
                    && response.answer.responseRemoveAllBasketOrder.success
                ) {
                    val orderList = response.answer
                        .responseRemoveAllBasketOrder
                        .data
                        .basket
                        .rows

                    // A successful answer that still lists rows leads to neither a success nor an
                    // error callback, though the dialogs are still hidden.
                    if (orderList.isEmpty()) {
                        view?.onRemoveAllOrdersSuccess()
                    }
                } else {
                    val error = response.answer?.responseRemoveAllBasketOrder?.error?.name ?: ""
                    view?.onRemoveAllOrdersError(error, 0)
                }

                hideLoadingDialog()
            })
        { _: String, _: Int, e: Single<BaseResponse<RemoveAllBasketOrderResponse>>? ->
            view?.hideProgressDialog()
            e?.let {
                view?.showError(it)
            }
        })
    }

    /**
     * Removes one basket row by basketId, then checks the returned basket to confirm that
     * productId is gone.
     */
    override fun removeBasketOrder(basketId: Int, productId: Int) {
        val params = RequestRemoveOrderFromBasketParams(basketId)

        call(stroylandApi.removeOrderFromBasket(
            params,
            { response: BaseResponse<RemoveBasketOrderResponse> ->
                if (response.answer?.responseRemoveBasketOrder != null
                    && response.answer.responseRemoveBasketOrder.success
                ) {
                    // The safe calls here re-read fields that the condition above has already
                    // checked to be non-null.
                    val rows = response.answer?.responseRemoveBasketOrder?.data?.basket?.rows
                    val orderList: ArrayList<UiBasketOrder>? =
                        if (rows != null && rows.size > 0) {
                            // Only a non-empty row list is mapped; an empty or missing list leaves
                            // orderList null, so order is null and removal counts as a success.
                            BasketOrderMapper.mapResponseBasketOrder(rows)
                        } else null

                    // Matches by the mapped item's id against productId, the same id passed back
                    // to onRemoveBasketOrderSuccess.
                    val order: UiBasketOrder? = orderList?.firstOrNull { x -> x.id == productId }

                    // Success only when the product is no longer in the returned basket
                    if (order == null) {
                        view?.onRemoveBasketOrderSuccess(productId)
                    } else {
                        view?.onRemoveBasketOrderError("Ошибка", 0)
                    }
                } else {
                    val error: String =
                        response.answer?.responseRemoveBasketOrder?.error?.name ?: "Ошибка"
                    view?.onRemoveBasketOrderError(error, 0)
                }
            })
        { _: String, _: Int, e: Single<BaseResponse<RemoveBasketOrderResponse>>? ->
            view?.hideProgressDialog()
            // As in the other failure lambdas, only the nullable Single is used; the message and
            // code arguments are ignored.
            e?.let {
                view?.showError(it)
            }
        })
    }
}
