/*
 * Drives a paged list of catalog orders by turning a category, filters and sort into API requests,
 * mapping the responses to UI models and reporting back through the view. Paging state lives in
 * pageNumber and pageCount: each non-empty successful load reports the current page and then
 * advances it. clearListOrders resets paging to page one and clears the cache before loading
 * again. Banner loading and basket removal are separate requests, and saveCacheData and
 * getCacheData hold a copy of loaded orders so the view can be restored.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog_orders

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.catalog_fragment.CatalogOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.main_fragment.HeaderBannerMapper
import com.tallebex.stroyland.android.ui.models.request.banners.RequestGerBannersParams
import com.tallebex.stroyland.android.ui.models.request.basket.remove_order.RequestRemoveOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.request.catalog.catalog_orders.RequestCatalogOrderNav
import com.tallebex.stroyland.android.ui.models.request.catalog.catalog_orders.RequestCatalogOrderSort
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder

class SubcatalogOrdersPresenter(baseView: SubcatalogOrdersContract.ViewInterface, val stroylandApi: StroylandApi) :
    BasePresenter<SubcatalogOrdersContract.ViewInterface>(baseView),
    SubcatalogOrdersContract.Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Replaced rather than appended on each saveCacheData call.
     */
    private var cacheData = ArrayList<UiSubcatalogOrder>()
    private val pageSize = 10
    /**
     * Page to request next; it starts at 1 and advances only after a non-empty successful load.
     */
    private var pageNumber = 1
    private var pageCount = 1
    /**
     * Example: filters {"sort": {"price": "asc"}, "brand": 5} with categoryId "12" on page 1
     * become {"nav": nav(1, 10), "sort": {"price": "asc"}, "filter": {"brand": 5, "sectionId":
     * "12"}}.
     */
    private fun getRequestCatalogOrderParams(
        categoryId: String,
        sort: RequestCatalogOrderSort?,
        filtersRequest: HashMap<String, Any>
    ): HashMap<String, Any> {
        val requestMap = HashMap<String, Any>()
        requestMap["nav"] = RequestCatalogOrderNav(pageNumber, pageSize)
        // A non-empty nested sort map is lifted to the top level and an empty one is dropped, but
        // the key is removed from the filter in both cases.
        if (filtersRequest.containsKey("sort")) {
            val sort = filtersRequest["sort"] as HashMap<String, Any>
            if (sort.isNotEmpty()) {
                requestMap["sort"] = sort
            }
            filtersRequest.remove("sort")
        }
        // sectionId is written last, so it overrides any sectionId already present in the filters.
        filtersRequest["sectionId"] = categoryId
        requestMap["filter"] = filtersRequest
        return requestMap
    }

    override fun clearCacheData() {
        cacheData.clear()
    }

    override fun clearListOrders(
        categoryId: String,
        sort: RequestCatalogOrderSort?,
        filtersRequest: HashMap<String, Any>
    ) {
        // Clears the requests held by BasePresenter and restarts paging at page one, so the next
        // load begins the list from its start.
        requests.clear()
        pageNumber = 1
        clearCacheData()
        if (cacheData != null && cacheData.size > 0) {
            view?.onLoadOrdersSuccess(cacheData, pageNumber, pageCount)
        } else {
            loadOrders(false, categoryId, sort, filtersRequest)
        }
    }

    override fun getCacheData() {
        if (cacheData.size > 0) {
            view?.onCacheExistSuccess(cacheData, pageNumber, pageCount)
        }
    }

    override fun loadBanners(
        sectionId: String?,
        productId: String?
    ) {
        val params = RequestGerBannersParams(sectionId, productId)
        call(
            stroylandApi.getBanner(params, { result ->
                result.answer?.responseGetBanners?.apply {
                    // Only a successful response with rows reaches the view; any other answer, and
                    // a failed request, leave the view untouched.
                    if (success && data.rows.isNotEmpty()) {
                        val banners = HeaderBannerMapper.fromResultsItemToTasks(data.rows)
                        view?.onLoadBannersSuccess(banners)
                    }
                }
            }, {
                    errorMessage,
                    code,
                    errorBody ->
            })
        )
    }

    override fun loadOrders(
        isEndOfList: Boolean,
        categoryId: String,
        sort: RequestCatalogOrderSort?,
        filtersRequest: HashMap<String, Any>
    ) {
        if (isEndOfList) return
        // The map is copied so that removing "sort" and adding sectionId do not change the
        // caller's map; nested values are still shared.
        val requestParams = HashMap(filtersRequest)
        val params = getRequestCatalogOrderParams(categoryId, sort, requestParams)
        call(
            stroylandApi.loadCatalogOrders(
                params,
                { result ->
                    val orders = result.answer?.responseCatalogOrders?.data?.rows
                    val nav = result.answer?.responseCatalogOrders?.data?.nav
                    // Example: with pageNumber 1 and nav.pageCount 3, the view gets page 1 of 3
                    // and pageNumber becomes 2. An empty or nav-less answer shows the empty layout
                    // and leaves pageNumber unchanged.
                    if (orders != null && orders.isNotEmpty() && nav != null) {
                        val uiRewardsList = CatalogOrderMapper.map(orders)
                        pageCount = nav.pageCount
                        view?.onLoadOrdersSuccess(uiRewardsList, pageNumber, pageCount)
                        pageNumber += 1
                    } else {
                        view?.showEmptyLayout()
                    }
                    view?.hideProgressBar()
                    view?.hideErrorFragment()
                },
                { errorMessage, code, errorBody ->
                    view?.hideProgressBar()
                    // On failure, an error is shown only when an errorBody is present.
                    errorBody?.let { view?.showError(it) }
                }
            )
        )
    }

    override fun removeBasketOrder(basketId: Int ,orderId: Int) {
        // The request carries only basketId; orderId is used afterwards to check the basket
        // returned by the server.
        val params = RequestRemoveOrderFromBasketParams(basketId)
        call(stroylandApi.removeOrderFromBasket(params, { result ->
            result.answer?.responseRemoveBasketOrder?.let {
                if (it.success) {
                    val rows = it.data.basket.rows
                    // The mapper is only consulted when the basket still has rows
                    val orders = if (rows.isEmpty()) null else BasketOrderMapper.mapResponseBasketOrder(rows)
                    // Success is reported only when the returned basket no longer holds orderId.
                    // If the order is still there, the view gets no callback at all.
                    if (orders == null || orders.isEmpty() || orders.firstOrNull { item -> item.id == orderId } == null)
                        view?.onRemoveBasketOrderSuccess(orderId)
                    return@removeOrderFromBasket
                }
            }
            // An unsuccessful or missing response falls through to here and uses the server's
            // error name, or a fixed fallback text, with code 0.
            val errorMessage = result.answer?.responseRemoveBasketOrder?.error?.name?.let {
                it
            }
                ?: "Ошибка"
            view?.onRemoveBasketOrderError(errorMessage, 0)
        }, { _, _, errorBody ->
            view?.hideProgressDialog()
            errorBody?.let { view?.showError(it) }
        }))
    }

    override fun saveCacheData(
        cacheData: ArrayList<UiSubcatalogOrder>,
        pageNumber: Int,
        pageCount: Int
    ) {
        // Stores a copy, so later changes to the caller's list do not alter the cache.
        this.cacheData = ArrayList(cacheData)
    }

}
