/*
 * Pairs a presenter that loads solution sections for an id with the view callbacks it drives: the
 * mapped list, the empty state, error display, and the hiding of progress and errors.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.section_list

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.solutions.UiSection
import io.reactivex.Single

interface SolutionListContract {

    interface Presenter{
        fun loadSolutionList(id: Int)
    }

    // presenterDetach, showProgressDialog and hideProgressDialog keep the defaults of ExtendedView
    interface ViewInterface: ExtendedView, ErrorView{
        fun onGetSolutionListSuccess(infoList: ArrayList<UiSection>)
        fun onGetSolutionListError(errorMessage: String, errorCode: Int)
        fun showEmptyView()
        fun hideErrorFragment()
        fun hideEmptyView()
        /**
         * Redeclared with no body, so every view must supply its own handling of the failed
         * request.
         */
        override fun <T> showError(request: Single<T>?)
    }

}
