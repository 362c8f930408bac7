/*
 * Presenter that turns basket-screen actions into API requests through stroylandApi and passes
 * each parsed answer to the view as a success, error or empty-state callback. Every request is
 * wrapped in call() with a success lambda, which checks the nested response's success flag, and a
 * failure lambda, which in most methods hides the progress dialog and shows any HTTP error. Adding
 * many products is split into chunks of bufferSize: createRequestParams keeps the unsent items in
 * tempRequestOrderCollection, and addOrdersToBasket sends them recursively after each successful
 * response. Club card data from responses is mapped with BasketOrderMapper and then, depending on
 * the method, cached in PaperCache, passed to the view or appended as a CLUB_CARD row.
 */
package com.tallebex.stroyland.android.ui.fragments.basket

import android.util.Log

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.promocode.PromocodeDataDiscount
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.catalog_fragment.CatalogOrderMapper
import com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders.RequestAddAllOrderToBasketItem
import com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders.RequestAddAllOrderToBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.order_data.RequestDataOrderToBasketItem
import com.tallebex.stroyland.android.ui.models.request.basket.order_data.RequestDataOrderToBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.order_quantity.RequestChangeBasketOrderQuantityParams
import com.tallebex.stroyland.android.ui.models.request.basket.remove_all.RequestRemoveAllOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.remove_order.RequestRemoveOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.request.club_card.checkphone.RequestCheckPhoneParams
import com.tallebex.stroyland.android.ui.models.request.delivery.pickup.RequestPickup
import com.tallebex.stroyland.android.ui.models.request.delivery.pickup.RequestPickupParams
import com.tallebex.stroyland.android.ui.models.request.promocode.RequestPromocodeParams
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.paper.PaperCache

class BasketFragmentPresenter(
    baseView: BasketFragmentContract.ViewInterface,
    val stroylandApi: StroylandApi,
) : BasePresenter<BasketFragmentContract.ViewInterface>(baseView),
    BasketFragmentContract.Presenter {

    /**
     * Runs during construction, so the injector receives this instance before any presenter method
     * can be called.
     */
    init {
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Holds the items still waiting to be sent when a list is longer than bufferSize. Both split
     * helpers clear and refill it, and addOrdersToBasket drains it chunk by chunk, so the add path
     * and the data-check path share this one buffer.
     */
    private var tempRequestOrderCollection = ArrayList<UiBasketOrder>()
    /**
     * Maximum items per request body. For example, 120 items go out as 50, then 50, then 20.
     */
    private val bufferSize = 50

    override fun loadOrderData(list: ArrayList<UiBasketOrder>) {
        // Drops any leftovers from an earlier split before this list is split again.
        tempRequestOrderCollection.clear()
        val params = createRequestDataParams(ArrayList(list))
        call(stroylandApi.orderData(params,
            { data ->
            view?.hideProgressDialog()
            // Success needs the answer, the nested check response and its flag all to be present.
            // Anything else is reported with the server error name, or an empty string if there is
            // none, and code 0.
            if (data.answer != null && data.answer.responseCheckBasketOrder != null && data.answer.responseCheckBasketOrder.success) {
                view?.onCheckDataOrderSuccess(data.answer.responseCheckBasketOrder.data)
            } else {
                val error = data.answer?.responseCheckBasketOrder?.error?.name ?: ""
                view?.onCheckDataOrderError(error, 0)
            }
                
        }, { error, errorCode, httpError ->
            view?.hideProgressDialog()
            // Only HTTP errors reach the user here; the error title and code are ignored.
            httpError?.let {
                view?.showError(it)
            }
        }
        ))

    }

    override fun loadOrdersLimit() {
        // Reports the limit only when the nested response succeeded. Any other answer, and any
        // failure, is dropped without telling the view.
        call(stroylandApi.getMinimalOrderCount({ baseResponse ->
            baseResponse.answer?.minimalOrder?.let { minimalOrderResponse ->
                if (minimalOrderResponse.success) view?.onLoadOrdersLimitSuccess(minimalOrderResponse.data.limit)
            }
        }, { _, _, _ -> }))
    }

    override fun loadCardInfo() {
        call(stroylandApi.cardInfo({ data ->
            if (data.answer?.responseCardInfo?.success == true) {
                val responseCardInfo = data.answer.responseCardInfo
                // A card is passed on only when the inner data succeeded and a card is attached.
                // In every other case the view receives null and nothing is cached.
                if (responseCardInfo.data.success && responseCardInfo.data.cardAttached) {
                    val mappedCard = BasketOrderMapper.mapClubCard(responseCardInfo.data)
                    // The card is cached before the view is notified, so code reacting to the
                    // callback can already read it from PaperCache.
                    PaperCache.instance.saveClubCard(mappedCard)
                    view?.onLoadCardInfoSuccess(mappedCard)
                } else {
                    view?.onLoadCardInfoSuccess(null)
                }
            } else {
                val error = data.answer?.responseCardInfo?.error?.name ?: ""
                view?.onLoadCardInfoError(error, 0)
            }
            // Runs after both branches and hides the error fragment as well as the progress
            // dialog.
            hideLoadingDialog()
        }, { errorTitle, errorCode, httpError ->
            view?.hideProgressDialog()
            httpError?.let {
                view?.showError(it)
            }
        }))
    }

    override fun checkCardInfo() {
        call(stroylandApi.cardInfo({ data ->
            if (data.answer?.responseCardInfo?.success == true) {
                val responseCardInfo = data.answer.responseCardInfo
                // Unlike loadCardInfo, this checks only the inner success flag and not
                // cardAttached. The mapped card is cached and reported even when no card is
                // attached.
                if (responseCardInfo.data.success) {
                    val mappedCard = BasketOrderMapper.mapClubCard(responseCardInfo.data)
                    PaperCache.instance.saveClubCard(mappedCard)
                    view?.onCheckCardInfoSuccess(mappedCard)
                } else {
                    view?.onCheckCardInfoSuccess(null)
                }
            } else {
                val error = data.answer?.responseCardInfo?.error?.name ?: ""
                view?.onCheckCardInfoError(error, 0)
            }
            hideLoadingDialog()
        }, { errorTitle, errorCode, httpError ->
            view?.hideProgressDialog()
            httpError?.let {
                view?.showError(it)
            }
        }))
    }

    override fun loadBasketOrdersList() {
        call(stroylandApi.getBasketOrderList({ data ->
            if (data.answer?.responseBasketOrders?.success == true) {
                val basketRows = data.answer.responseBasketOrders.data.basket.rows
                // The card data is read from the same answer as the basket rows, so one request
                // gives the view both.
                val cardResponse = data.answer.responseCardInfo.data

                if (basketRows.isNotEmpty()) {
                    val ordersList = BasketOrderMapper.mapResponseBasketOrder(basketRows)

                    // The card row is added after the mapped product rows, so it is always the
                    // last item in the list.
                    if (cardResponse.cardAttached) { // add card info in basket
                        ordersList.add(
                            UiBasketOrder(
                                clubCard = BasketOrderMapper.mapClubCard(cardResponse),
                                basketType = AppConstants.BasketRowType.CLUB_CARD,
                                isSelected = false
                            )
                        )
                    } else {
                        // With no card attached, the view is told to drop any card it still shows.
                        view?.clearClubCard()
                    }

                    view?.onLoadBasketOrdersListSuccess(ordersList)
                } else { // basket is empty
                    // An empty row list means an empty basket. The view is cleared and
                    // onLoadBasketOrdersListSuccess is not called.
                    view?.clearAllOrders()
                }
            } else {
                val errorMessage = data.answer?.responseBasketOrders?.error?.name ?: ""
                view?.onLoadBasketOrdersListError(errorMessage, 0)
            }
            hideLoadingDialog()
        }, { errorTitle, errorCode, httpError ->
            view?.hideProgressDialog()
            httpError?.let {
                view?.showError(httpError)
            }
        }))
    }

    override fun loadGetRecommended() {
        call(stroylandApi.loadGetRecommended({ data ->
            val catalogOrders = data.answer?.responseCatalogOrders?.data?.rows
            // A null or empty row list skips the callback. The progress dialog and error fragment
            // are still hidden either way.
            if (!catalogOrders.isNullOrEmpty()) {
                val mappedList = CatalogOrderMapper.map(catalogOrders)

                view?.onLoadRecommendedOrdersSuccess(mappedList)
            }
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { errorTitle, errorCode, httpError ->
            view?.hideProgressDialog()
            httpError?.let {
                view?.showError(it)
            }
        }))
    }

    override fun loadCardInfoForAuthUser(phone: String) {
        call(stroylandApi.cardInfo({ data ->
            if (data.answer?.responseCardInfo?.success == true) {
                val cardData = data.answer.responseCardInfo.data

                if (cardData.cardAttached) {
                    val mappedCardData = BasketOrderMapper.mapClubCard(data.answer.responseCardInfo.data)
                    PaperCache.instance.saveClubCard(mappedCardData)
                    view?.onLoadCardInfoSuccess(mappedCardData)
                } else {
                    // With no card attached, the flow moves on to the phone check for the same
                    // number. The early return skips hideLoadingDialog, so the dialog stays up
                    // until checkPhoneNumber's response hides it.
                    checkPhoneNumber(phone)
                    return@cardInfo
                }
            } else {
                val error = data.answer?.responseCardInfo?.error?.name ?: ""
                view?.onLoadCardInfoError(error, 0)
            }
            hideLoadingDialog()
        }, { errorTitle, errorCode, httpError ->
            view?.hideProgressDialog()
            httpError?.let {
                view?.showError(it)
            }
        }))
    }

    override fun checkPhoneNumber(phone: String) {
        val params = RequestCheckPhoneParams(phone = phone)
        // Reports only whether the phone is registered. On failure the progress dialog is hidden
        // but no error is shown.
        call(stroylandApi.checkClubCardPhone(params, { data ->
            if (data.answer?.responseCheckPhone?.success == true) {
                val phoneData = data.answer.responseCheckPhone.data

                view?.onCheckPhoneSuccess(phoneData.isRegister)
            } else {
                val error = data.answer?.responseCheckPhone?.error?.name ?: ""
                view?.onCheckPhoneError(error, 0)
            }
            hideLoadingDialog()
        }, { errorTitle, errorCode, httpError ->
            view?.hideProgressDialog()
        }))
    }

    override fun addListOrderToBasket(list: ArrayList<UiBasketOrder>) {
        // Clears leftovers from any earlier split so the chunked add starts only from this list.
        tempRequestOrderCollection.clear()
        addOrdersToBasket(list)
    }

    override fun applyPromocode(code: String, orderIdList: ArrayList<Int>) {
        call(stroylandApi.getDiscount(getDiscountParams(code, orderIdList), { response ->
            if (response.answer?.responsePromocode?.success == true) {
                val discountList = response.answer.responsePromocode.data.discount
                // A successful response with no discounts is still treated as an error, and the
                // server's data.error text is reported.
                if (discountList.isNotEmpty()) {
                    view?.onApplyPromocodeSuccess(discountList as ArrayList<PromocodeDataDiscount>)
                } else {
                    val error = response.answer.responsePromocode.data.error
                    view?.onApplyPromocodeError(error, 0)
                }
            } else {
                // Unlike the other methods, the error text comes from data.error and not from
                // error.name.
                val error = response.answer?.responsePromocode?.data?.error ?: ""
                view?.onApplyPromocodeError(error, 0)
            }
            hideLoadingDialog()
        }, { errorTitle, errorCode, httpError ->
            view?.hideProgressDialog()
            httpError?.let {
                view?.showError(it)
            }
        }))
    }

    override fun removeBasketOrder(basketId: Int, orderId: Int) {
        // The basket row id is sent to the server. The response carries the rows that remain, and
        // orderId is checked against them.
        val params = RequestRemoveOrderFromBasketParams(itemId = basketId)
        call(stroylandApi.removeOrderFromBasket(params, { response ->
            if (response.answer?.responseRemoveBasketOrder?.success == true) {
                val responseRows = response.answer.responseRemoveBasketOrder.data.basket.rows
                if (responseRows.isNotEmpty()) {
                    val mappedList = BasketOrderMapper.mapResponseBasketOrder(responseRows)

                    if (mappedList.isNotEmpty()) {
                        // The order counts as removed only if no remaining row has its id. For
                        // example, with remaining ids [3, 7] and orderId 5, no row matches and
                        // success is reported. If the id is still present, no callback fires and
                        // only the dialog is hidden.
                        val isOrderDeleted = mappedList.firstOrNull { it.id == orderId } == null
                        if (isOrderDeleted) {
                            view?.onRemoveBasketOrderSuccess(orderId)
                        }
                    } else {
                        // The mapper returned nothing even though rows came back. This is handled
                        // like an empty basket.
                        view?.onRemoveBasketOrderSuccess(orderId)
                        view?.showEmptyFragment()
                    }
                } else {
                    view?.onRemoveBasketOrderSuccess(orderId)
                    view?.showEmptyFragment()
                }
            } else {
                // Falls back to a fixed message when the server gives no error name.
                val error = response.answer?.responseRemoveBasketOrder?.error?.name ?: "Ошибка"
                view?.onRemoveBasketOrderError(error, 0)
            }
            hideLoadingDialog()
        }, { errorTitle, errorCode, httpError ->
            view?.hideProgressDialog()
            httpError?.let {
                view?.showError(it)
            }
        }))
    }

    override fun changeBasketOrderQuantity(orderId: Int, quantity: Double, basketId: Int) {
        Log.d("T-L.BasketFragmentPrese", "changeBasketOrderQuantity: $orderId / $quantity / $basketId")
        // orderId is sent as the item id, while basketId is used below to find the product in the
        // returned rows.
        val params = RequestChangeBasketOrderQuantityParams(
            itemId = orderId,
            quantity = quantity
        )
        call(stroylandApi.changeBasketOrderQuantity(params, { response ->
            if (response.answer?.responseBasketOrderQuantity?.success == true) {
                val responseRows = response.answer.responseBasketOrderQuantity.data.basket.rows
                if (responseRows.isNotEmpty()) {
                    // Takes the quantity of the row whose productId equals basketId, or 1.0 if
                    // none matches. For example, with rows {productId 12, quantity 3.0}, basketId
                    // 12 gives 3.0 and basketId 99 gives 1.0.
                    val itemQuantity = responseRows.find { it.productId == basketId }?.quantity ?: 1.0
                    view?.onChangeBasketOrderQuantitySuccess(basketId, itemQuantity)
                } else {
                    // A successful response with no rows is reported as an error with a fixed
                    // message.
                    view?.onChangeBasketOrderQuantityError("Ошибка", 0)
                }
            } else {
                val error = response.answer?.responseBasketOrderQuantity?.error?.name ?: "Ошибка"
                view?.onChangeBasketOrderQuantityError(error, 0)
            }
            hideLoadingDialog()
        }, { errorTitle, errorCode, httpError ->
            view?.hideProgressDialog()
            httpError?.let {
                view?.showError(it)
            }
        }))
    }

    override fun removeAllBasket() {
        val params = RequestRemoveAllOrderFromBasketParams()
        call(stroylandApi.removeAllBasket(params, { response ->
            if (response.answer?.responseRemoveAllBasketOrder?.success == true) {
                val responseRows = response.answer.responseRemoveAllBasketOrder.data.basket.rows
                // The success callback fires only if the returned basket is actually empty. A
                // successful response that still has rows produces no callback, only the dialog
                // hiding below.
                if (responseRows.isEmpty()) {
                    view?.onRemoveAllOrdersSuccess()
                }
            } else {
                val error = response.answer?.responseRemoveAllBasketOrder?.error?.name ?: ""
                view?.onRemoveAllOrdersError(error, 0)
            }
            hideLoadingDialog()
        }, { errorTitle, errorCode, httpError ->
            view?.hideProgressDialog()
            httpError?.let {
                view?.showError(it)
            }
        }))
    }

    /**
     * Sends the orders in chunks of [bufferSize]; the remainder is sent after each successful response
     */
    private fun addOrdersToBasket(list: ArrayList<UiBasketOrder>) {
        // The list is copied first. When this method is called again with
        // tempRequestOrderCollection itself, createRequestParams can then clear that buffer
        // without losing the items being split.
        val params = createRequestParams(ArrayList(list))
        call(stroylandApi.addAllOrderToBasket(params, { response ->
            if (response.answer?.responseAddAllBasketOrder?.success == true) {
                val basketRows = response.answer.responseAddAllBasketOrder.data.basket.rows
                val ordersList = BasketOrderMapper.mapResponseBasketOrder(basketRows)

                // An empty buffer means this response belongs to the last chunk. Only then does
                // the view get the orders from this final response and the optional card row.
                if (tempRequestOrderCollection.isEmpty()) {
                    val cardResponse = response.answer.responseCardInfo.data
                    val clubCard = if (cardResponse.cardAttached) {
                        UiBasketOrder(
                            clubCard = BasketOrderMapper.mapClubCard(cardResponse),
                            basketType = AppConstants.BasketRowType.CLUB_CARD,
                            isSelected = false
                        )
                    } else {
                        view?.clearClubCard()
                        null
                    }
                    view?.onAddAllOrderToBasketSuccess(
                        orders = ordersList,
                        clubCard = clubCard
                    )
                    view?.hideProgressDialog()
                } else {
                    // Sends the next chunk. That call splits off another bufferSize items and
                    // keeps the rest, until the buffer is empty. If a chunk fails, the error is
                    // reported and the items still in the buffer are not sent.
                    addOrdersToBasket(tempRequestOrderCollection)
                }
            } else {
                val error = response.answer?.responseAddAllBasketOrder?.error?.name ?: ""
                view?.onAddAllOrderToBasketError(error, 0)
                view?.hideProgressDialog()
            }
            hideLoadingDialog()
        }, { errorTitle, errorCode, httpError ->
            view?.hideProgressDialog()
            httpError?.let {
                view?.showError(it)
            }
        }))
    }

    /**
     * Create Request body for sending to server
     */
    private fun createRequestParams(list: ArrayList<UiBasketOrder>): RequestAddAllOrderToBasketParams {
        val tempList: ArrayList<UiBasketOrder>

        // Example: with 120 items, the first 50 go into this request and the other 70 wait in the
        // buffer. With 50 or fewer, everything is sent and the buffer is emptied.
        if (list.size > bufferSize) {
            val tempMutableList = list.subList(0, bufferSize)
            val tempMutableListToCall = list.subList(bufferSize, list.size)

            // subList returns views of the list, so both parts are copied into new lists before
            // they are kept.
            tempList = ArrayList(tempMutableList)
            tempRequestOrderCollection.clear()
            tempRequestOrderCollection.addAll(ArrayList(tempMutableListToCall))
        } else {
            tempList = ArrayList(list)
            tempRequestOrderCollection.clear()
        }

        return getRequestParams(tempList)
    }

    /**
     * Maps each order to a basket item with its id as productId and its quantity, keeping the list
     * order.
     */
    private fun getRequestParams(requestList: ArrayList<UiBasketOrder>): RequestAddAllOrderToBasketParams {
        val reqParams = RequestAddAllOrderToBasketParams()

        for (requestOrder in requestList) {
            reqParams.basket.add(
                RequestAddAllOrderToBasketItem(
                    productId = requestOrder.id,
                    quantity = requestOrder.quantity
                )
            )
        }

        return reqParams
    }

    private fun createRequestDataParams(list: ArrayList<UiBasketOrder>): RequestDataOrderToBasketParams {
        val tempList: ArrayList<UiBasketOrder>

        // Uses the same split rule as createRequestParams, and the items past bufferSize go into
        // the same shared buffer.
        if (list.size > bufferSize) {
            val tempMutableList = list.subList(0, bufferSize)
            val tempMutableListToCall = list.subList(bufferSize, list.size)

            tempList = ArrayList(tempMutableList)
            tempRequestOrderCollection.clear()
            tempRequestOrderCollection.addAll(ArrayList(tempMutableListToCall))
        } else {
            tempList = ArrayList(list)
            tempRequestOrderCollection.clear()
        }

        return getRequesDatatParams(tempList)
    }

    /**
     * Same mapping as getRequestParams, but builds the data-check request type.
     */
    private fun getRequesDatatParams(requestList: ArrayList<UiBasketOrder>): RequestDataOrderToBasketParams {
        val reqParams = RequestDataOrderToBasketParams()

        for (requestOrder in requestList) {
            reqParams.basket.add(
                RequestDataOrderToBasketItem(
                    productId = requestOrder.id,
                    quantity = requestOrder.quantity
                )
            )
        }

        return reqParams
    }

    private fun getDiscountParams(code: String, list: ArrayList<Int>): RequestPromocodeParams {
        val reqParams = RequestPromocodeParams()

        reqParams.promocode = code
        // Copies the id list so later changes by the caller don't change the request body.
        reqParams.product = ArrayList(list)

        return reqParams
    }


    /**
     * Shared cleanup at the end of most success callbacks, which hides both the progress dialog
     * and the error fragment.
     */
    private fun hideLoadingDialog() {
        view?.hideProgressDialog()
        view?.hideErrorFragment()

    }

    private fun createRequestPickupParams(list: ArrayList<UiBasketOrder>): RequestPickupParams {
        // Builds pickup params in list order, with the capacity preset to the list size and each
        // id sent as a string together with its quantity.
        val arrList = ArrayList<RequestPickup>(list.size)
        for (uiOrder in list) {
            arrList.add(RequestPickup(uiOrder.quantity, uiOrder.id.toString()))
        }

        return RequestPickupParams(arrList)
    }
}
