/*
 * Fetches the action list one page at a time and delivers each non-empty page to the view. The
 * pageNumber field is the only state kept between calls. clearListActions resets it to 1, and each
 * successful non-empty page moves it up by one, so the next loadActionListData asks for the
 * following page. Errors hide progress, notify the view and forward any throwable.
 */
package com.tallebex.stroyland.android.ui.fragments.actions.action_list

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.action.ActionListMapper
import com.tallebex.stroyland.android.ui.models.request.action.list.RequestActionListNav
import com.tallebex.stroyland.android.ui.models.request.action.list.RequestActionListParams

class ActionListFragmentPresenter(
    baseView: ActionListFragmentContract.ViewInterface,
    val stroylandApi: StroylandApi,
) : BasePresenter<ActionListFragmentContract.ViewInterface>(baseView), ActionListFragmentContract.Presenter {

    /**
     * Next page to request, starting at 1; for example, after pages 1 and 2 have arrived it holds
     * 3.
     */
    private var pageNumber = 1
    /**
     * Sent in every request and also passed to the view with each page.
     */
    private val pageSize = 10

    init {
        StroylandApp.mainComponent.inject(this)
    }

    private fun getRequestActionListParamData(): RequestActionListParams {
        val requestNav = RequestActionListNav(pageNum = pageNumber, pageSize = pageSize)
        return RequestActionListParams(nav = requestNav)
    }

    override fun clearListActions() {
        pageNumber = 1
        loadActionListData(false)
    }

    @Suppress("NestedBlockDepth")
    override fun loadActionListData(isEndOfList: Boolean) {
        // When the adapter reports the end of the list, no request is sent and no view callback
        // follows.
        if (isEndOfList) { return }

        val requestParam = getRequestActionListParamData()
        call(
            stroylandApi.getActionList(
                params = requestParam,
                onSuccess = { data ->
                    data.answer?.responseActionList?.data?.rows?.let {
                        // Empty or missing rows leave pageNumber unchanged and send no data to the
                        // view.
                        if (it.size > 0) {
                            val action = ActionListMapper.map(it)
                            pageNumber++
                            view?.onGetActionListSuccess(action, pageSize)
                            view?.hideProgressDialog()
                        }
                    }
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                onError = { errorMessage, errorCode, throwable ->
                    view?.hideProgressDialog()
                    view?.onLoadActionListError(errorMessage, errorCode)
                    throwable?.let {
                        // Error details reach the view through showError; onLoadActionListError
                        // only signals that the page request ended.
                        view?.showError(it)
                    }
                }
            )
        )
    }
}
