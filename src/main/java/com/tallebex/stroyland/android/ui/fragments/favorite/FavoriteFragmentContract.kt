/*
 * Defines the contract between the favorites screen's presenter and its view. The presenter
 * receives requests to load, add, remove or clear favorite orders and to move favorites to the
 * basket. The view receives the results as lists of UiBasketOrder, along with empty-state toggles
 * and error callbacks.
 */
package com.tallebex.stroyland.android.ui.fragments.favorite

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

import io.reactivex.Single

import java.util.ArrayList

interface FavoriteFragmentContract {

    interface Presenter {
        fun loadFavoriteOrders()
        fun addListOrderToFavorite(list: ArrayList<UiBasketOrder>)
        fun removeFavoriteOrders(orders: ArrayList<Int>)
        fun removeAllFavoriteOrders()
        fun favorToBasketEvent(favorites: List<UiBasketOrder>, uiBasketOrders: List<UiBasketOrder>)

    }

    interface ViewInterface: ExtendedView, ErrorView {
        /**
         * These overrides pin progress handling and detach to ExtendedView's default
         * implementations, so implementers need not write them.
         */
        override fun showProgressDialog() = super<ExtendedView>.showProgressDialog()
        override fun hideProgressDialog() = super<ExtendedView>.hideProgressDialog()
        fun onAddAllOrderToFavoriteSuccess(orders: ArrayList<UiBasketOrder>)
        fun onLoadFavoriteOrdersSuccess(orders: ArrayList<UiBasketOrder>)
        fun onRemoveFavoriteOrdersSuccess(orders: ArrayList<UiBasketOrder>)
        fun onRemoveAllFavoriteOrdersSuccess()
        fun clearAllOrders()
        fun showEmptyFragment()
        fun hideEmptyFragment()
        fun onFavoriteOrdersError(errorMessage: String, errorCode: Int)
        /**
         * Redeclared without a body, so every implementing view must supply its own error display.
         */
        override fun <T>showError(error : Single<T>?)
        fun hideErrorFragment()

        override fun presenterDetach() = super<ExtendedView>.presenterDetach()
    }
}
