/*
 * Loads one action's details by id and hands the mapped result to the view. loadActionDetailData
 * builds the request params and passes the API call to the base presenter's call. On success it
 * maps the response data and notifies the view. On error it hides progress and forwards any
 * throwable.
 */
package com.tallebex.stroyland.android.ui.fragments.actions.action_detail

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.action.ActionDetailMapper
import com.tallebex.stroyland.android.ui.models.request.action.detail.RequestActionDetailParams

class ActionDetailFragmentPresenter(
    baseView: ActionDetailFragmentContract.ViewInterface,
    val stroylandApi: StroylandApi,
) : BasePresenter<ActionDetailFragmentContract.ViewInterface>(baseView), ActionDetailFragmentContract.Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }

    @Suppress("NestedBlockDepth")
    override fun loadActionDetailData(actionId: Int) {
        val requestParam = RequestActionDetailParams(actionId)
        call(
            stroylandApi.getActionDetail(params = requestParam, onSuccess = { data ->
                @Suppress("SpellCheckingInspection")
                data.answer?.responseActionDetail?.data?.let {
                    // If any link in the answer chain is null, this block is skipped, but the
                    // progress dialog and error screen are still hidden below.
                    val action = ActionDetailMapper.map(it)
                    // The detail screen is a single page, so page number and page count are both
                    // passed as 1.
                    view?.onGetActionDetailSuccess(action, 1, 1)
                }
                view?.hideProgressDialog()
                view?.hideErrorFragment()
            }, onError = { _, _, throwable ->
                    view?.hideProgressDialog()
                    throwable?.let {
                        view?.showError(it)
                    }
                })
        )
    }
}
