/*
 * Loads search results one page at a time and passes them to the view. clearListOrders clears the
 * tracked requests, sets the page counter back to 1 and loads the first page. Each later
 * loadOrders call requests the page held in pageNumber, unless the caller says the list has ended.
 * On a non-empty reply the counter advances and pageCount is read from the server's nav block.
 */
package com.tallebex.stroyland.android.ui.fragments.search.more_results

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.catalog.catalog_orders.ResponseCatalogOrders
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.fragments.search.more_results.SearchMoreResultsFragmentContract.Presenter
import com.tallebex.stroyland.android.ui.fragments.search.more_results.SearchMoreResultsFragmentContract.ViewInterface
import com.tallebex.stroyland.android.ui.models.mappers.catalog_fragment.CatalogOrderMapper
import com.tallebex.stroyland.android.ui.models.request.catalog.catalog_orders.RequestCatalogOrderNav
import com.tallebex.stroyland.android.ui.models.request.search.RequestSearchMoreOrderFilter
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder

class SearchMoreResultsFragmentPresenter(
    baseView: ViewInterface,
    val stroylandApi: StroylandApi
) : BasePresenter<ViewInterface>(baseView), Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }

    private val pageSize = 10
    /**
     * Holds the next page to request. It starts at 1 and goes up by one after each non-empty
     * reply. For example, after pages 1 and 2 have arrived, it is 3.
     */
    private var pageNumber = 1
    private var pageCount = 1

    /**
     * Builds the request body: the paging from the current counter and page size goes under "nav",
     * and the search text goes under "filter".
     */
    private fun getRequestCatalogOrderParams(search: String): HashMap<String, Any> {
        val params: HashMap<String, Any> = HashMap()
        params["nav"] = RequestCatalogOrderNav(
            pageNumber,
            pageSize,
        )
        params["filter"] = RequestSearchMoreOrderFilter(
            search = search
        )
        return params
    }

    override fun clearListOrders(search: String) {
        requests.clear()
        pageNumber = 1
        this.loadOrders(false, search)
    }

    override fun loadOrders(
        isEndOfList: Boolean,
        search: String
    ) {
        // The caller decides when the last page has been reached, because pageCount is not checked
        // here.
        if (isEndOfList) return

        val params = getRequestCatalogOrderParams(search)
        call(
            stroylandApi.loadCatalogOrders(
                params,
                { response: BaseResponse<ResponseCatalogOrders> ->
                    val answer = response.answer
                    val data = answer?.responseCatalogOrders?.data?.rows
                    val nav = answer?.responseCatalogOrders?.data?.nav
                    // A missing or empty row list, or a missing nav, is reported as empty, and the
                    // page counter does not change.
                    if (data != null && data.isNotEmpty() && nav != null) {
                        val orders: ArrayList<UiSubcatalogOrder> =
                            CatalogOrderMapper.map(data)
                        pageCount = nav.pageCount
                        // The counter is increased before the view is notified, so pageNumber - 1
                        // is the page that was just delivered.
                        pageNumber++
                        view?.onLoadOrdersSuccess(orders, pageNumber - 1, pageCount)
                    } else {
                        view?.onLoadOrdersEmpty()
                    }
                    view?.hideProgressBar()
                    view?.hideErrorFragment()
                }
            ) { _, _, error ->
                view?.hideProgressBar()
                // If the failure comes with no error object, only the progress bar is hidden.
                error?.let {
                    view?.showError(it)
                }
            }
        )
    }
}
