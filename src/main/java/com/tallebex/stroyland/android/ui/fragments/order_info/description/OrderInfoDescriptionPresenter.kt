/*
 * Sends basket quantity changes and order basket checks to the server and reports each result to
 * the order info description view. Each public method builds a request params object and passes it
 * to StroylandApi together with a success lambda and a failure lambda, then wraps the result in
 * BasePresenter's call. The success lambda reads the answer's success flag, picks the view's
 * success or error callback, and then hides the progress dialog and the error fragment. The
 * failure lambda hides only the progress dialog, and shows the error only when one is supplied.
 * Every view access is null-safe, so a result that arrives after the view is gone does nothing.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.basket.check_order.RequestCheckBasketOrderParams
import com.tallebex.stroyland.android.ui.models.request.basket.order_quantity.RequestChangeBasketOrderQuantityParams

class OrderInfoDescriptionPresenter(baseView: OrderInfoDescriptionContract.ViewInterface,
                                    val stroylandApi: StroylandApi) : BasePresenter<OrderInfoDescriptionContract.ViewInterface>(baseView),
    OrderInfoDescriptionContract.Presenter{

    /**
     * Runs the application component's inject on this presenter during construction, so it happens
     * before any request method can be called.
     */
    init {
        StroylandApp.mainComponent.inject(this)
    }

   /**
    * Sends the new quantity for one basket row and reports back the quantity the server now holds
    * for productId, read from the returned basket rows. For example, if the rows contain productId
    * 7 with quantity 3.0, the view receives (7, 3.0).
    */
   override fun changeBasketOrderQuantity(basketId: Int, quantity: Double, productId: Int) {
        var requestBasketOrderQuantity = RequestChangeBasketOrderQuantityParams(basketId, quantity)
        call(stroylandApi.changeBasketOrderQuantity(requestBasketOrderQuantity, {
                    response ->

            var error=  "Ошибка"
            if (response.answer?.responseBasketOrderQuantity?.success == true) {
                var basketOrders = response.answer?.responseBasketOrderQuantity?.data?.basket?.rows
                // A successful answer with no rows is still reported as an error, with the default
                // text and id 0.
                if (basketOrders!=null && basketOrders.size > 0) {
                    // Falls back to 1.0 when the product is not among the returned rows
                    var quantity = basketOrders.find {it.productId == productId}?.quantity ?: 1.0
                    view?.onChangeBasketOrderQuantitySuccess(productId, quantity)
                } else {
                    view?.onChangeBasketOrderQuantityError(error, 0)
                }
            } else {
                // The server's error name replaces the default text when it is present. The id
                // passed on is always 0 here, whereas checkBasketOrder forwards the server's id.
                if (response.answer?.responseBasketOrderQuantity?.error?.name != null)
                    error = response.answer?.responseBasketOrderQuantity?.error?.name!!

                val errorId = 0
                view?.onChangeBasketOrderQuantityError(error, errorId)
            }
            // This cleanup runs after either branch of the answer. The failure lambda below hides
            // only the progress dialog.
            view?.hideProgressDialog()
             view?.hideErrorFragment()
        }, {errorMessage, code, error  ->
            view?.hideProgressDialog()
            if (error != null) {
                view?.showError(error)
            }
        }))
    }

    /**
     * Uses the same endpoint and the same answer handling as changeBasketOrderQuantity. Only the
     * view callbacks that receive the result differ.
     */
    override fun changeBasketRecommendationOrderQuantity(basketId: Int, quantity: Double, productId: Int) {
        var requestBasketOrderQuantity = RequestChangeBasketOrderQuantityParams(basketId, quantity)
        call(stroylandApi.changeBasketOrderQuantity(requestBasketOrderQuantity, {
            response ->

            var error=  "Ошибка"
            if (response.answer?.responseBasketOrderQuantity?.success == true) {
                var basketOrders = response.answer?.responseBasketOrderQuantity?.data?.basket?.rows
                if (basketOrders!=null && basketOrders.size > 0) {
                    // Falls back to 1.0 when the product is not among the returned rows
                    var quantity = basketOrders.find {it.productId == productId}?.quantity ?: 1.0
                    view?.onChangeBasketRecommendationOrderQuantitySuccess(productId, quantity)
                } else {
                    view?.onChangeBasketRecommendationOrderQuantityError(error, 0)
                }
            } else {
                if (response.answer?.responseBasketOrderQuantity?.error?.name != null)
                    error = response.answer?.responseBasketOrderQuantity?.error?.name!!

                val errorId = 0
                view?.onChangeBasketRecommendationOrderQuantityError(error, errorId)
            }
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, {errorMessage, code, error  ->
            view?.hideProgressDialog()
            if (error != null) {
                view?.showError(error)
            }
        }))
    }

    /**
     * Asks the server to check the basket for orderId and passes the returned data to the view on
     * success.
     */
    override fun checkBasketOrder(orderId: Int)   {
         var requestCheckBasketOrder = RequestCheckBasketOrderParams(orderId)
         call(stroylandApi.checkBasketByOrderId(requestCheckBasketOrder, {
                 response ->

             if (response.answer?.responseCheckBasketOrder?.success == true) {
                 view?.onGetOrderDetailsSuccess(response.answer?.responseCheckBasketOrder?.data!!)
             } else {
                 // Missing error fields fall back to an empty name and id 0, not to the default
                 // text that the quantity methods use.
                 val error = response.answer?.responseCheckBasketOrder?.error?.name ?: ""
                 val errorId = response.answer?.responseCheckBasketOrder?.error?.id ?: 0
                 view?.onGetOrderDetailsError(error, errorId)
             }
             view?.hideProgressDialog()
             view?.hideErrorFragment()
         }, {errorMessage, code, error  ->
             view?.hideProgressDialog()
             if (error != null) {
                 view?.showError(error)
             }
         }))
     }
}
