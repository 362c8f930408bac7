/*
 * Drives the favorites screen by sending load, add and remove requests through StroylandApi and
 * turning each reply into calls on the view. Each request goes through call with a success handler
 * and an error handler. Success handlers read a nested success flag, map returned rows with
 * BasketOrderMapper, and then hide the progress dialog and error fragment. Adding is chunked:
 * createRequestParams sends one slice and parks the rest in tempRequestOrderCollection, and
 * handleAddAllResponse sends the next slice until that list is empty, only then reporting success
 * to the view.
 */
package com.tallebex.stroyland.android.ui.fragments.favorite

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.basket.add_all_orders.AddAllBasketOrderResponse
import com.tallebex.stroyland.android.api.response.basket.order_list.BasketOrderListResponse
import com.tallebex.stroyland.android.api.response.basket.remove_all.RemoveAllBasketOrderResponse
import com.tallebex.stroyland.android.api.response.basket.remove_some_orders.RemoveSomeOrdersFromBasketResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders.RequestAddAllOrderToBasketItem
import com.tallebex.stroyland.android.ui.models.request.basket.add_all_orders.RequestAddAllOrderToBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.remove_all.RequestRemoveAllOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.remove_some_orders.RequestRemoveSomeOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

import io.reactivex.Single

class FavoriteFragmentPresenter (
    baseView: FavoriteFragmentContract.ViewInterface,
    val stroylandApi: StroylandApi
) : BasePresenter<FavoriteFragmentContract.ViewInterface>(baseView),
    FavoriteFragmentContract.Presenter {

    init {
        // Injection runs in init, before any other method of this presenter can be called.
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Orders still waiting to be sent in the current add sequence; written by createRequestParams
     * and read by handleAddAllResponse.
     */
    private var tempRequestOrderCollection: ArrayList<UiBasketOrder> = arrayListOf()
    private val bufferSize: Int = 50

    private fun addOrdersToFavorite(orders: ArrayList<UiBasketOrder>) {
        // The copy matters because handleAddAllResponse passes tempRequestOrderCollection itself
        // here, and createRequestParams clears that list before splitting; without the copy it
        // would split an emptied list.
        val requestParams = createRequestParams(ArrayList(orders))

        call(stroylandApi.addAllOrderToBasket(
            requestParams,
            this::handleAddAllResponse,
            this::handleAddAllError
        ))
    }

    // Sends at most bufferSize orders per request; the rest waits in tempRequestOrderCollection.
    private fun createRequestParams(orders: ArrayList<UiBasketOrder>): RequestAddAllOrderToBasketParams {
        val requestOrders: ArrayList<UiBasketOrder>

        // Example with 120 orders: the first request sends 50 and keeps 70, the next sends 50 and
        // keeps 20, and the third sends 20 and clears the list, so three requests are made.
        if(orders.size > bufferSize){
            // subList is only a view of orders, so it is copied into a new list.
            requestOrders = ArrayList(orders.subList(0, bufferSize))

            tempRequestOrderCollection.clear()
            tempRequestOrderCollection.addAll(
                ArrayList(orders.subList(bufferSize, orders.size))
            )

        }else{
            requestOrders = orders
            // Clearing here leaves the pending list empty, which tells handleAddAllResponse that
            // this is the last slice.
            tempRequestOrderCollection.clear()
        }

        return getRequestParams(requestOrders)
    }

    private fun getRequestParams(orders: ArrayList<UiBasketOrder>): RequestAddAllOrderToBasketParams{
        val result = RequestAddAllOrderToBasketParams()

        orders.forEach {
            // Each item carries the order's id and quantity plus a true flag.
            result.basket.add(RequestAddAllOrderToBasketItem(it.id,
                it.quantity , true))
        }

        return result
    }

    private fun handleAddAllResponse(response: BaseResponse<AddAllBasketOrderResponse>){
        val success = response.answer?.responseAddAllBasketOrder?.success?:false

        if(success){
            val responseRows = response.answer?.responseAddAllBasketOrder?.data?.delay?.rows

            // When rows are null, the next slice is not sent and no success or error reaches the
            // view; only the error fragment is hidden.
            responseRows?.let {
                val favoriteOrders = BasketOrderMapper.mapResponseBasketOrder(it)

                // Rows mapped from earlier slices are dropped, so the view gets only the last
                // response's rows.
                if(tempRequestOrderCollection.size != 0){
                    addOrdersToFavorite(tempRequestOrderCollection)
                }else {
                    view?.onAddAllOrderToFavoriteSuccess(favoriteOrders)
                    view?.hideProgressDialog()
                }
            }

        }else{
            val error = response.answer?.responseAddAllBasketOrder?.error?.name?:""

            // Server-reported failures pass the error name, or an empty string when it is absent,
            // with code 0.
            view?.onFavoriteOrdersError(error, 0)
            view?.hideProgressDialog()
        }

        view?.hideErrorFragment()
    }

    /**
     * Unlike handleLoadError, this does not call onFavoriteOrdersError. Any unsent orders stay in
     * tempRequestOrderCollection until the next addListOrderToFavorite clears them.
     */
    private fun handleAddAllError(errorMessage: String, errorCode: Int, errObj: Single<BaseResponse<AddAllBasketOrderResponse>>?){
        view?.apply {
            hideProgressDialog()
            errObj?.let { showError(it) }
        }
    }

    override fun addListOrderToFavorite(list: ArrayList<UiBasketOrder>) {
        // Resets the pending list so a new sequence starts without orders left over from an
        // earlier one.
        tempRequestOrderCollection.clear()
        addOrdersToFavorite(list)
    }

    /**
     * Sends one analytics event per favorite that has at least one basket order with the same id.
     * For example, favorites with ids 3 and 5 and a basket holding id 5 twice produce one event,
     * for "5".
     */
    override fun favorToBasketEvent(favorites: List<UiBasketOrder>, uiBasketOrders: List<UiBasketOrder>) {
        favorites.forEach { favorItem->
            val find  = arrayListOf<UiBasketOrder>()
            uiBasketOrders.forEach{
                if(it.id == favorItem.id){ find.add(it) }
            }
            if( find.size > 0 ) {analyticsManager.sendAddTOBasketEvent(favorItem.id.toString())}
        }
    }

    override fun loadFavoriteOrders() {
        call(stroylandApi.getBasketOrderList(this::handleLoadResponse, this::handleLoadError))
    }

    private fun handleLoadResponse(response: BaseResponse<BasketOrderListResponse>) {
        val success = response.answer?.responseBasketOrders?.success ?: false

        if (success) {
            val responseRows = response.answer?.responseBasketOrders?.data?.delay?.rows

            // A successful reply with null or empty rows clears the view's list instead of showing
            // an empty result.
            if (responseRows != null && responseRows.size > 0) {
                val favoriteOrders = BasketOrderMapper.mapResponseBasketOrder(responseRows)

                view?.onLoadFavoriteOrdersSuccess(favoriteOrders)
            } else {
                view?.clearAllOrders()
            }

        } else {
            val error = response.answer?.responseBasketOrders?.error?.name ?: ""

            view?.onFavoriteOrdersError(error, 0)
        }

        view?.hideProgressDialog()
        view?.hideErrorFragment()
    }

    private fun handleLoadError(errorMessage: String, errorCode: Int, errObj: Single<BaseResponse<BasketOrderListResponse>>?) {
        view?.apply {
            // Transport failures on load also reach onFavoriteOrdersError with the real message
            // and code, which the other error handlers do not do.
            onFavoriteOrdersError(errorMessage, errorCode)
            hideProgressDialog()
            errObj?.let { showError(it) }
        }
    }

    override fun removeAllFavoriteOrders() {
        val params = RequestRemoveAllOrderFromBasketParams(true)

        call(stroylandApi.removeAllBasket(
            params,
            this::handleRemoveAllResponse,
            this::handleRemoveAllError
        ))
    }

    private fun handleRemoveAllResponse(response: BaseResponse<RemoveAllBasketOrderResponse>) {
        val success = response.answer?.responseRemoveAllBasketOrder?.success ?: false

        if (success) {
            val responseRows = response.answer?.responseRemoveAllBasketOrder?.data?.delay?.rows

            // Success is reported only when no rows come back; if rows are returned, the view only
            // has its dialogs hidden.
            if (responseRows == null || responseRows.size == 0) {
                view?.onRemoveAllFavoriteOrdersSuccess()
            }

        } else {
            val error = response.answer?.responseRemoveAllBasketOrder?.error?.name ?: ""

            view?.onFavoriteOrdersError(error, 0)
        }

        view?.hideProgressDialog()
        view?.hideErrorFragment()
    }

    private fun handleRemoveAllError(errorMessage: String, errorCode: Int, errObj: Single<BaseResponse<RemoveAllBasketOrderResponse>>?) {
        view?.apply {
            hideProgressDialog()
            errObj?.let { showError(it) }
        }
    }

    override fun removeFavoriteOrders(orders: ArrayList<Int>) {
        // Ids are sent as given, with the same true flag as the add request.
        val params = RequestRemoveSomeOrderFromBasketParams(orders, true)

        call(stroylandApi.removeSomeOrdersFromBasket(
            params,
            this::handleRemoveSomeResponse,
            this::handleRemoveSomeError
        ))
    }

    private fun handleRemoveSomeResponse(response: BaseResponse<RemoveSomeOrdersFromBasketResponse>) {
        val success = response.answer?.responseRemoveSomeOrders?.success ?: false

        if (success) {
            val responseRows = response.answer?.responseRemoveSomeOrders?.data?.delay?.rows

            // Remaining rows mean some orders are still left. Empty or null rows are reported to
            // the view as if every order had been removed.
            if (responseRows != null && responseRows.size > 0) {
                val favoriteOrders = BasketOrderMapper.mapResponseBasketOrder(responseRows)

                view?.onRemoveFavoriteOrdersSuccess(favoriteOrders)
            } else {
                view?.onRemoveAllFavoriteOrdersSuccess()
            }

        } else {
            val error = response.answer?.responseRemoveSomeOrders?.error?.name ?: ""

            view?.onFavoriteOrdersError(error, 0)
        }

        view?.hideProgressDialog()
        view?.hideErrorFragment()
    }

    /**
     * Like the other transport-error handlers except the one for loading, this only hides the
     * dialog and passes errObj to showError.
     */
    private fun handleRemoveSomeError(errorMessage: String, errorCode: Int, errObj: Single<BaseResponse<RemoveSomeOrdersFromBasketResponse>>?) {
        view?.apply {
            hideProgressDialog()
            errObj?.let { showError(it) }
        }
    }

}
