/*
 * Runs a fast product-and-category search against the API and routes the outcome to the
 * search-results view. search builds request params from the text, clears earlier requests and
 * passes the API call to BasePresenter.call with a success and an error callback, while
 * searchDismiss only clears requests. On success both product and section rows are mapped and
 * delivered, then the loading, progress and error indicators are cleared.
 */
package com.tallebex.stroyland.android.ui.fragments.search.search_result

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.search.SearchMapper
import com.tallebex.stroyland.android.ui.models.request.search.fast.RequestSearchFastParams
import com.tallebex.stroyland.android.utils.AppConstants

class SearchResultsPresenter(baseView: SearchResultsContract.ViewInterface,
                             val stroylandApi: StroylandApi) : BasePresenter<SearchResultsContract.ViewInterface>(baseView), SearchResultsContract.Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Only the query field is set; every other RequestSearchFastParams field keeps its default.
     */
    private fun createSearchParams(textSearch: String): RequestSearchFastParams {
        val requestParams = RequestSearchFastParams()
        requestParams.query = textSearch
        return requestParams
    }

    override fun search(text: String) {
        analyticsManager.sendEvent(AppConstants.AnalyticsEvent.TapOnSearchButtonInSearchBar)
        // clear() runs before call() starts the new search, so that search is not among those
        // cancelled.
        requests.clear()
        call(stroylandApi.searchFast(createSearchParams(text),
                { response ->
                    val uiSubcatalogOrders = SearchMapper.map(response.answer?.responseSearchFast?.data?.product?.rows)
                    view?.onSearchOrdersSuccess(uiSubcatalogOrders, text)

                    val uiSubcatalogCategories = SearchMapper.map(response.answer?.responseSearchFast?.data?.section?.rows)
                    view?.onSearchCategoriesSuccess(uiSubcatalogCategories)
                    // Neither products nor categories were found
                    if (uiSubcatalogOrders?.orders.isNullOrEmpty() && uiSubcatalogCategories?.orders.isNullOrEmpty()) {
                        view?.showEmptyFragment()
                    }
                    view?.onLoadingFinish()
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                { errorMessage, errorCode, errorResponse ->
                    view?.onLoadingFinish()
                    // With no error response, the only visible effect is the end of the loading
                    // state.
                    if (errorResponse != null) {
                        view?.showError(errorResponse)
                    }
                }))
    }

    override fun searchDismiss() {
        requests.clear()
    }
}
