/*
 * Defines the contract between the solution sections screen and its presenter: the presenter loads
 * sections, and the view shows them, an empty state or an error.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.sections

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.solutions.UiSection

import io.reactivex.Single

interface SolutionsContract {

    interface Presenter {

        fun loadSolutions()
    }

    interface ViewInterface : ExtendedView, ErrorView {

        /**
         * Receives sections already mapped to UI models.
         */
        fun onGetSolutionsSuccess(infoList: ArrayList<UiSection>)

        fun onGetSolutionsError(errorMessage: String, errorCode: Int)

        fun showEmptyView()

        fun hideEmptyView()

        override fun <T> showError(errorApi: Single<T>?)

        fun hideErrorFragment()
    }
}
