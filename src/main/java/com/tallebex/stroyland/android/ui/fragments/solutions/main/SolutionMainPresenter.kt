/*
 * Loads one solution by id from the API and hands the mapped result to the solution view.
 * loadSolution wraps the id in request params and passes the API call to BasePresenter.call with a
 * success and an error callback, and both callbacks hide the progress dialog.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.main

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.solutions.SolutionMapper
import com.tallebex.stroyland.android.ui.models.request.solution.getsolutionbyid.RequestSolutionByIdParams
import com.tallebex.stroyland.android.ui.models.ui.UiSolution

class SolutionMainPresenter(baseView: SolutionMainContract.ViewInterface,
                            val stroylandApi: StroylandApi) : BasePresenter<SolutionMainContract.ViewInterface>(baseView), SolutionMainContract.Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }

    override fun loadSolution(id: Int) {
        val requestParams = RequestSolutionByIdParams(id)
        call(stroylandApi.getSolutionById(requestParams,
                { response ->
                    val solution = response.answer?.responseSolutionById?.data
                    val success = response.answer?.responseSolutionById?.success

                    // success is nullable, so only an explicit true passes; null data, a false or
                    // missing success flag, or a null mapping result all lead to the empty view.
                    if (solution != null && success == true) {
                        val uiSolution: UiSolution? = SolutionMapper.map(solution)
                        if (uiSolution != null) {
                            view?.onGetSolutionSuccess(uiSolution)
                        } else {
                            view?.showEmptyView()
                        }
                    } else {
                        view?.showEmptyView()
                    }

                    view?.hideProgressDialog()
                    // The error fragment is hidden only once a response arrives, so an error
                    // screen from an earlier call stays until a later call succeeds.
                    view?.hideErrorFragment()
                },
                { _, _, errorResponse ->
                    view?.hideProgressDialog()
                    if (errorResponse != null) {
                        view?.showError(errorResponse)
                    }
                }))
    }
}
