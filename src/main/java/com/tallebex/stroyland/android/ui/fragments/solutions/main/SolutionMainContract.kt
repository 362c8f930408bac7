/*
 * Declares the solution screen's contract: the presenter loads one solution by id, and the view
 * receives the mapped solution or an error, and toggles its error and empty states.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.main

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiSolution

import io.reactivex.Single

interface SolutionMainContract {
    interface Presenter {
        fun loadSolution(id: Int)
    }

    interface ViewInterface : ExtendedView, ErrorView {

        fun onGetSolutionSuccess(solution: UiSolution)

        fun onGetSolutionError(errorMessage: String, errorCode: Int)

        override fun <T> showError(response: Single<T>?)

        fun hideErrorFragment()

        fun showEmptyView()

        fun hideEmptyView()
    }
}
