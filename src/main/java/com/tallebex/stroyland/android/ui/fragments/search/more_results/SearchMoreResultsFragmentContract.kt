/*
 * Defines both sides of a paged search-results screen. The presenter is asked to reset or to load
 * the next page for a search string. The view receives each page with its page number and the
 * total page count, or an empty signal, or an error, and hides its progress and error panels.
 */
package com.tallebex.stroyland.android.ui.fragments.search.more_results

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder

import io.reactivex.Single

interface SearchMoreResultsFragmentContract {

    interface Presenter {
        fun clearListOrders(search: String)

        fun loadOrders(
            isEndOfList: Boolean,
            search: String
        )
    }

    interface ViewInterface : ExtendedView,ErrorView {
        fun onLoadOrdersSuccess(
            orders: ArrayList<UiSubcatalogOrder>,
            pageNumber: Int,
            pageCount: Int
        )

        fun onLoadOrdersError(errorMessage: String, errorCode: Int)
        fun onLoadOrdersEmpty()

        fun hideProgressBar()
        fun hideErrorFragment()

        override fun <T> showError(error: Single<T>?)
    }
}
