/*
 * Defines the contract between the search screen's presenter and its view. The presenter runs a
 * search for typed text or dismisses the search. The view receives autocomplete sections, product
 * lists and matching orders, each with the query text, and it can clear filters, the club card and
 * orders, and sync orders. It reports errors for search, order details, basket loading and
 * quantity changes, shows or hides the empty and error panels, and is told when loading ends.
 */
package com.tallebex.stroyland.android.ui.fragments.search.search_diginetica

import com.tallebex.stroyland.android.api.response.order.order_detail.OrderDetailResponse
import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaData
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiOrderSubcatalog

import io.reactivex.Single

interface SearchDigineticaContract {

    interface Presenter {
        fun search(text: String)
        fun searchDismiss()
    }

    interface ViewInterface : ExtendedView, ErrorView {
        fun onSearchAutocompleteSuccess(sections: DigineticaData, text: String)
        fun onSearchOrdersSuccess(orders: UiOrderSubcatalog, text: String)
        fun onSearchError(errorMessage: String, errorCode: Int)

        fun clearFilters()
        fun clearClubCard()
        fun clearAllOrders()
        fun syncOrders()
        fun onLoadProductsListSuccess(sections: DigineticaData, text: String)
        override fun <T> showError(error: Single<T>)

        fun onGetOrderDetailsError(errorMessage: String, errorCode: Int)
        fun onGetOrderDetailsSuccess(orderDetails: OrderDetailResponse)

        fun onLoadBasketOrdersListSuccess(orders: ArrayList<UiBasketOrder>)
        fun onLoadBasketOrdersListError(errorMessage: String, errorCode: Int)

        fun onChangeBasketOrderQuantityError(errorMessage: String, errorCode: Int)

        fun showEmptyFragment()
        fun hideEmptyFragment()
        fun hideErrorFragment()

        fun onLoadingFinish()
    }
}
