/*
 * Declares the search-results screen's contract: the presenter takes a query or a dismissal, and
 * the view gets mapped products and categories, error and loading signals, and error and empty
 * state toggles.
 */
package com.tallebex.stroyland.android.ui.fragments.search.search_result

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiOrderSubcatalog
import com.tallebex.stroyland.android.ui.models.ui.UiSearchSection

import io.reactivex.Single

interface SearchResultsContract {
    interface Presenter {
        fun search(text: String)

        fun searchDismiss()
    }

    interface ViewInterface : ExtendedView, ErrorView {
        fun onSearchOrdersSuccess(orders: UiOrderSubcatalog?, text: String)

        fun onSearchCategoriesSuccess(sections: UiSearchSection?)

        fun onSearchError(errorMessage: String, errorCode: Int)

        /**
         * Overrides the generic showError from a supertype; the response passed in may be null.
         */
        override fun <T> showError(response: Single<T>?)

        fun onLoadingFinish()

        fun hideErrorFragment()

        fun showEmptyFragment()

        fun hideEmptyFragment()
    }
}
