/*
 * Drives the payment screen by calling the shop API and reporting results to a nullable view. It
 * loads the pay systems for a basket, creates delivery or pickup orders, applies promo codes,
 * sends a Google Pay token and queries an order's payment status. Each request method builds its
 * parameters and passes an API call to call() with a success lambda and a failure lambda. Each
 * failure lambda hides the progress dialog and shows the error if there is one. updatePriceOrder
 * makes no request: it recomputes an order's total from promo discounts through getDiscountPrice.
 */
package com.tallebex.stroyland.android.ui.fragments.payment

import android.util.Log

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.delivery.create.CreateOrderData
import com.tallebex.stroyland.android.api.response.orders_list.BasketItem
import com.tallebex.stroyland.android.api.response.promocode.PromocodeDataDiscount
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.paysystem.PaySystemMapper
import com.tallebex.stroyland.android.ui.models.request.delivery.cost.RequestDeliveryCostBasket
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryBasket
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryParams
import com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup.RequestCreateOrderPickupParams
import com.tallebex.stroyland.android.ui.models.request.delivery.paysystem.RequestPaySystemDataParams
import com.tallebex.stroyland.android.ui.models.request.google_pay.RequestOrderGooglePayParams
import com.tallebex.stroyland.android.ui.models.request.google_pay.status.RequestOrderStatusPayParams
import com.tallebex.stroyland.android.ui.models.request.promocode.RequestPromocodeParams
import com.tallebex.stroyland.android.ui.models.ui.UiPaySystemItem

import java.util.ArrayList

class PaymentFragmentPresenter(
    baseView: PaymentFragmentContract.ViewInterface,
    val stroylandApi: StroylandApi
) : BasePresenter<PaymentFragmentContract.ViewInterface>(
    baseView), PaymentFragmentContract.Presenter{
    /**
     * Injection runs through the app-wide component while the presenter is being constructed, so
     * it is done before any request method can be called.
     */
    init {
        StroylandApp.mainComponent.inject(this)
    }



    override fun loadPaymentData(
        basket: ArrayList<RequestCreateOrderDeliveryBasket>,
        deliveryId: String,
        collectedMyself: Boolean?,
        isYandexDelivery: Boolean?
    ) {
        // The basket is reduced to productId and quantity pairs before it is sent; the other flags
        // pass through unchanged, including null.
        val request = RequestPaySystemDataParams().apply {
            this.basket = createPaysystemDataParams(basket)
            this.deliveryId = deliveryId
            this.collectedMyself = collectedMyself
            this.isYandexDelivery = isYandexDelivery
        }
        call(
            stroylandApi.getPaysystemData(
                request,
                {
                    val paySystemItems = it.answer?.response?.data?.paySystem
                    // On a null or empty pay system list the view gets no success callback, but
                    // the dialogs below are still hidden.
                    if (!paySystemItems.isNullOrEmpty()) {
                        val paySystem: ArrayList<UiPaySystemItem> =
                            PaySystemMapper.map(paySystemItems)
                        view?.onLoadPaymentDataSuccess(paySystem)
                    }

                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                }, { _, _, error ->
                    view?.hideProgressDialog()

                    error?.let {
                        view?.showError(it)
                    }
                })
        )
    }

    override fun createDeliveryOrder(data: RequestCreateOrderDeliveryParams) {
        call(
            stroylandApi.createDeliveryOrder(
                data,
                {
                    val success = it.answer?.response?.success
                    // A missing success flag counts as failure; when success is true, data is
                    // force-unwrapped and a null data throws.
                    if (success != null && success) {
                        view?.onCreateDeliveryOrderSuccess(it.answer?.response?.data!!)
                    } else {
                        // A missing error name is reported as an empty string, and the error code
                        // passed is 0 here.
                        view?.onCreateDeliveryOrderError(it.answer?.response?.error?.name ?: "", 0)
                    }

                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                { _, _, error ->
                    view?.hideProgressDialog()

                    error?.let {
                        view?.showError(it)
                    }
                })
        )
    }

    override fun createPickupOrder(data: RequestCreateOrderPickupParams) {
        call(
            stroylandApi.createPickupOrder(
                data,
                {
                    val success = it.answer?.response?.success
                    if (success != null && success) {
                        // Same handling as the delivery order: the flag must be non-null and true,
                        // and a missing error name becomes an empty string with code 0.
                        view?.onCreatePickupOrderSuccess(it.answer?.response?.data!!)
                    } else {
                        view?.onCreatePickupOrderError(it.answer?.response?.error?.name ?: "", 0)
                    }

                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                { _, _, error ->
                    view?.hideProgressDialog()

                    error?.let {
                        view?.showError(it)
                    }
                })
        )
    }

    override fun applyPromoCode(
        code: String,
        isReloadPaySystem: Boolean,
        basket: ArrayList<RequestCreateOrderDeliveryBasket>
    ) {
        // Product ids that do not parse as Int are dropped with a warning, so a basket of "12" and
        // "12a" sends only [12].
        val listId = getOrderIdList(basket)
        call(
            stroylandApi.getDiscount(
                getDiscountParams(code, isReloadPaySystem, listId),
                {
                    // The error from data.error is reported in two cases: when success is not
                    // true, and when success is true but the discount list is null or empty.
                    if (it.answer?.responsePromocode?.success == true) {
                        val dataDiscounts = it.answer?.responsePromocode?.data?.discount
                        if (dataDiscounts != null && dataDiscounts.size > 0) {
                            // isReloadPaySystem is both sent as onlinePay and echoed back to the
                            // view as isPaymentOnline.
                            view?.onApplyPromocodeSuccess(
                                orders = dataDiscounts as ArrayList<PromocodeDataDiscount>,
                                isPaymentOnline = isReloadPaySystem
                            )
                        } else {
                            val responseData = it.answer?.responsePromocode?.data?.error
                            view?.onApplyPromocodeError(responseData ?: "", 0)
                        }
                    } else {
                        val responseData = it.answer?.responsePromocode?.data?.error
                        view?.onApplyPromocodeError(responseData ?: "", 0)
                    }
                    // Unlike the failure lambda, this path also hides the error fragment,
                    // whichever callback was made.
                    hideLoadingDialog()
                },
                { _, _, error ->
                    view?.hideProgressDialog()

                    error?.let {
                        view?.showError(it)
                    }
                })

        )
    }

    override fun getOrderStatusPay(orderNumber: String) {
        val req = RequestOrderStatusPayParams(orderId = orderNumber)
        call(
            stroylandApi.getOrderStatusPay(
                req,
                {
                    val resData = it.answer?.responseOrderGooglePay
                    // On a null answer or success false the view gets no callback; the
                    // dialogs are hidden.
                    if (resData != null && resData.success) {
                        // The action code is preferred and errorCode is the fallback; if both are
                        // null the view receives 0.
                        val code =
                            resData.data.actionCode ?: resData.data.errorCode
                        // The message follows the same fallback order: actionCodeDescription
                        // first, then errorMessage.
                        val desc = resData.data.actionCodeDescription
                            ?: resData.data.errorMessage
                        val numberCard = resData.data?.cardAuthInfo?.maskedPan
                        view?.onGetOrderStatusSuccess(
                            code = code ?: 0,
                            message = desc,
                            maskedCard = numberCard
                        )
                    } else {
                        hideLoadingDialog()
                    }
                }
                , { _, _, error ->
                    view?.hideProgressDialog()

                    error?.let {
                        view?.showError(it)
                    }
                })
        )
    }

    override fun sendPayInfo(token: String, orderNumber: String, amount: Double) {
        val request = RequestOrderGooglePayParams(
            amount = amount,
            googleToken = token,
            orderNumber = orderNumber
        )

        call(
            stroylandApi.sendGooglePayInfo(
                request,
                {
                    val data = it.answer?.responseOrderGooglePay?.data
                    val orderId = data?.orderId
                    val acsUrl = data?.acsUrl
                    val paReq = data?.paReq
                    val termUrl = data?.termUrl
                    val transactionId = data?.transactionId

                    // An ACS redirect is chosen only when acsUrl, paReq, termUrl and orderId are
                    // all present. Otherwise a transactionId or orderId counts as plain success.
                    // With neither, the dialogs are hidden and the view gets no callback.
                    if (it.answer?.responseOrderGooglePay?.success == true) {
                        if (acsUrl != null && paReq != null && termUrl != null && orderId != null) {
                            view?.onRedirectToACS(orderId)
                        } else {
                            if (transactionId != null || orderId != null) {
                                view?.onSendPayInfoSuccess()
                            } else {
                                hideLoadingDialog()
                            }
                        }
                    } else {
                        val message =
                            it.answer?.responseOrderGooglePay?.error?.message ?: ""
                        val code =
                            it.answer?.responseOrderGooglePay?.error?.code ?: 0
                        // A missing message becomes an empty string and a missing code becomes 0
                        // before the view is told.
                        view?.onSendPayInfoError(
                            errorMessage = message,
                            errorCode = code
                        )
                        hideLoadingDialog()
                    }
                },
                { _, _, error ->
                    view?.hideProgressDialog()

                    error?.let {
                        view?.showError(it)
                    }
                })
        )
    }

    /**
     * With no discounts the order is returned unchanged. Otherwise the nested order price becomes
     * the discounted basket sum plus the first delivery's price, set through copies of the wrapper
     * and its inner order. Example: product 5 at 100 × 2, product 7 at 50 × 1, a discount of 80
     * for "5" and delivery 300 give 2·80 + 50·1 + 300 = 510.
     */
    override fun updatePriceOrder(
        dataDiscounts: ArrayList<PromocodeDataDiscount>,
        order: CreateOrderData
    ): CreateOrderData {
        return if (dataDiscounts.size > 0) {
            val price = getDiscountPrice(order.order.basket, dataDiscounts)
            // A null or empty delivery list adds 0.0 to the price.
            val deliveryPrice = if (order.order.delivery?.isNotEmpty() == true) {
                order.order.delivery[0].price
            } else {
                0.0
            }
            val updateOrder = order.order.copy(
                order = order.order.order.copy(
                    price = (price + deliveryPrice)
                )
            )
            order.copy(order = updateOrder)
        } else {
            order
        }
    }
    //region util
    private fun hideLoadingDialog() {
        view?.hideProgressDialog()
        view?.hideErrorFragment()
    }

    /**
     * Sums the basket line by line. A line with a matching discount costs quantity × discountPrice
     * of the first match; any other line costs price × quantity. A null price or quantity counts
     * as 0.0, so that line adds nothing.
     */
    private fun getDiscountPrice(
        basket: List<BasketItem>,
        dataDiscounts: ArrayList<PromocodeDataDiscount>
    ): Double {
        var result = 0.0
        try {
            if (basket.size > 0) {
                for (i in basket.indices) {
                    // Every discount entry for the same product is collected, but only the first
                    // one found in list order is applied.
                    val dataList = ArrayList<PromocodeDataDiscount>()
                    for (item in dataDiscounts) {
                        // The match is made by string form, so a basket productId of 5 matches a
                        // discount productId of "5".
                        if (item.productId == basket[i].productId.toString()) {
                            dataList.add(item)
                        }
                    }
                    result += if (dataList.size > 0) {
                        (basket[i].quantity ?: 0.0) * (dataList[0].discountPrice)
                    } else {
                        (basket[i].price ?: 0.0) * (basket[i].quantity ?: 0.0)
                    }
                }
            } else {
                result =0.0
            }
        } catch (e: Exception) {
            // the sum accumulated before the failure is returned
        }
        return result
    }

    /**
     * The product ids are copied into a new list so the request does not share the caller's list;
     * onlinePay is set in the constructor before the promo code.
     */
    private fun getDiscountParams(
        promocode: String,
        isReloadPaySystem: Boolean,
        listId: ArrayList<Int>
    ): RequestPromocodeParams {
        return RequestPromocodeParams(
            onlinePay = isReloadPaySystem
        ).apply {
            this.promocode = promocode
            product = ArrayList(listId)
        }
    }

    /**
     * Each productId that parses keeps its basket position, and a basket with no valid ids yields
     * an empty list that is still sent.
     */
    private fun getOrderIdList(basket: ArrayList<RequestCreateOrderDeliveryBasket>): ArrayList<Int> {
        val list = ArrayList<Int>()
        for (i in basket) {
            try {
                list.add(i.productId.toInt())
            } catch (e: NumberFormatException) {
                // Logged and skipped rather than rethrown, so one bad id does not stop the promo
                // request.
                Log.w("PaymentPresenter", "${i.productId} $e")
            }
        }
        return list
    }

    /**
     * Produces one cost-basket entry per input item, in the same order, with only productId and
     * quantity carried over; an empty basket gives an empty list.
     */
    private fun createPaysystemDataParams(basket: ArrayList<RequestCreateOrderDeliveryBasket>): ArrayList<RequestDeliveryCostBasket> {
        val basketNotify = arrayListOf<RequestDeliveryCostBasket>()
        basket.forEach {
            basketNotify.addAll(
                listOf(
                    RequestDeliveryCostBasket(
                        productId = it.productId,
                        quantity = it.quantity
                    )
                )
            )
        }
        return basketNotify
    }
    //endregion
}
