/*
 * Sends delayed (favorite) add and remove requests through the basket API and turns each reply
 * into one success or error callback on the view. The reply's delay rows hold the server's whole
 * favorites list, which the view uses to replace its local copy. Handled replies end with
 * hideProgressDialog, while the transport error lambda only forwards its message and code.
 * Server-side failures report code 0 with the error name, or an empty string when none is given.
 */
package com.tallebex.stroyland.android.ui.fragments.common.favorite

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.basket.add_order.RequestAddOrderToBasketParams
import com.tallebex.stroyland.android.ui.models.request.basket.remove_some_orders.RequestRemoveSomeOrderFromBasketParams

class FavoriteOrdersPresenter(
    baseView: FavoriteOrdersContract.ViewInterface,
    val stroylandApi: StroylandApi
) :
    BasePresenter<FavoriteOrdersContract.ViewInterface>(baseView), FavoriteOrdersContract.Presenter {


   /**
    * Sent with delay = true. Success needs both the success flag and a non-empty list of delay
    * rows.
    */
   override fun addFavoriteOrders(productId: Int, quantity: Int) {
       call(stroylandApi.addOrderToBasket(
           RequestAddOrderToBasketParams(
               productId,
               quantity,
               delay = true
           ),{ responseAPI ->
               val responseAddBasketOrder = responseAPI?.answer?.responseAddBasketOrder
               val success = responseAddBasketOrder?.success ?: false
               // The error name is read before branching so that both failure paths report the
               // same server error name.
               val log = responseAddBasketOrder?.error?.name ?: ""

               if (success) {
                   val invListRemote = responseAddBasketOrder?.data?.delay?.rows

                   if (invListRemote != null && invListRemote.count() > 0) {
                       view?.onAddFavoriteOrdersSuccess(invListRemote)
                   } else {
                       // A success flag with no rows still counts as a failed add, so this path
                       // hands the view only non-empty lists.
                       view?.onAddFavoriteOrdersError(log, 0)
                   }
               } else {
                   view?.onAddFavoriteOrdersError(log, 0)
               }

               view?.hideProgressDialog()
           }, { errorMessage, errorCode, _ ->
               view?.onAddFavoriteOrdersError(errorMessage, errorCode)
           }
       ))
   }

    override fun removeFavoriteOrders(orders: ArrayList<Int>) {
        call(stroylandApi.removeSomeOrdersFromBasket(
            RequestRemoveSomeOrderFromBasketParams(orders, delay = true),
            { response ->
                val responseRemoveSomeOrder = response?.answer?.responseRemoveSomeOrders
                if (responseRemoveSomeOrder?.success ?: false) {
                    // Unlike the add path, rows may be null or empty here, and the fragment then
                    // clears its local favorites without refilling them.
                    view?.onRemoveFavoriteOrdersSuccess(responseRemoveSomeOrder?.data?.delay?.rows)
                } else {
                    view?.onRemoveFavoriteOrdersError(
                        responseRemoveSomeOrder?.error?.name ?: "",
                        0
                    )
                }

                view?.hideProgressDialog()
            },
            { errorMessage, errorCode, _ ->
                view?.onRemoveFavoriteOrdersError(errorMessage, errorCode)
            }
        ))
    }

    init {
        // Runs dependency injection into this presenter when it is constructed.
        StroylandApp.mainComponent.inject(this)
    }
}
