/*
 * Requests solution sections from the API and routes the outcome to the view: mapped rows, an
 * empty state, or an error.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.sections

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.solutions.SolutionSectionMapper

class SolutionsPresenter(
    baseView: SolutionsContract.ViewInterface,
    val stroylandApi: StroylandApi
) :
    BasePresenter<SolutionsContract.ViewInterface>(baseView), SolutionsContract.Presenter {

    init {
        StroylandApp.appComponent.inject(this)
    }

    override fun loadSolutions() {
        call(stroylandApi.getSolutionSections(
            onSuccess = { response ->
                val rows = response.answer?.requestSolutionSections?.data?.rows
                if (rows != null && rows.size > 0) {
                    view?.onGetSolutionsSuccess(SolutionSectionMapper.map(rows))
                } else {
                    view?.showEmptyView()
                }
                view?.hideProgressDialog()
                view?.hideErrorFragment()
            }, onError = { errorMessage, errorCode, errorApi ->
                view?.hideProgressDialog()
                errorApi?.let { view?.showError(it) }
            }))
    }
}
