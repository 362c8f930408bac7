/*
 * Loads the section list for an id through the API and turns the outcome into view calls. A
 * response with rows gives mapped sections, one without rows gives the empty view, and a failure
 * gives the error display. Every callback reaches the view through a safe call, so it does nothing
 * once the view is null.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.section_list

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.solutions.section_list.SolutionSectionListResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.solutions.SolutionSectionMapper
import com.tallebex.stroyland.android.ui.models.request.solution.getlist.RequestSolutionGetListParams
import com.tallebex.stroyland.android.ui.models.ui.solutions.UiSection
import io.reactivex.Single

class SolutionListPresenter(
        baseView: SolutionListContract.ViewInterface,
        val stroylandApi: StroylandApi
) : BasePresenter<SolutionListContract.ViewInterface>(baseView),
        SolutionListContract.Presenter {


    init {
        StroylandApp.appComponent.inject(this)
    }


    override fun loadSolutionList(id: Int) {
        call(stroylandApi.getSolutionSectionList(RequestSolutionGetListParams(id),
            { response ->
                val infoList =
                        response.answer?.responseSolutionSectionList?.data?.rows
                val mapInfoList: ArrayList<UiSection>?
                if (infoList != null && infoList.size > 0) {
                    mapInfoList = SolutionSectionMapper.map(infoList)
                    view?.onGetSolutionListSuccess(mapInfoList)
                }
                else
                    view?.showEmptyView()

                // Both branches of a successful response hide the progress and any earlier error.
                view?.hideProgressDialog()
                view?.hideErrorFragment()
            },
            { errorMessage: String, errorCode: Int, request: Single<BaseResponse<SolutionSectionListResponse>>? ->
                view?.hideProgressDialog()
                // Without a request, the error path only hides the progress.
                if (request != null)
                    view?.showError(request)
            }))
    }




}
