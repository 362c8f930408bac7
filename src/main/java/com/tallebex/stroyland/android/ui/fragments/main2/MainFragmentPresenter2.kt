/*
 * Loads main-screen data and pushes it to the view. loadData makes one request whose answer
 * carries banners, categories, product compilations and basket state, sends each non-empty part to
 * its own view callback, and finishes with onLoadDataSuccess. Order lists are paged ten per page,
 * and the page is derived from how many items the caller already holds. Subscriptions are passed
 * to call(), except in loadInitialOrders, which hands its Single back to the caller. A copy of the
 * last list given to saveCacheData is kept in memory and replayed through getCacheData until it is
 * cleared.
 */
package com.tallebex.stroyland.android.ui.fragments.main2

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.basket.add_order.AddBasketOrderItem
import com.tallebex.stroyland.android.api.response.main.banners.header.HeaderBannerResponseItem
import com.tallebex.stroyland.android.api.response.main.orders.ResponseMainOrders
import com.tallebex.stroyland.android.api.response.main.product_compilation.ProductCompilationResponseItem
import com.tallebex.stroyland.android.api.response.main.sections.ResponseSectionDataItem
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.main_fragment.HeaderBannerMapper
import com.tallebex.stroyland.android.ui.models.mappers.main_fragment.MainOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.main_fragment.ProductCompilationMapper
import com.tallebex.stroyland.android.ui.models.mappers.main_fragment.SectionMapper
import com.tallebex.stroyland.android.ui.models.request.main.main_header_banner.RequestHeaderBannerParams
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderNav
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderParams
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderSort
import com.tallebex.stroyland.android.ui.models.ui.UiActionButton
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCategory
import com.tallebex.stroyland.android.ui.models.ui.UiHeaderBanner
import com.tallebex.stroyland.android.utils.paper.PaperCache

import io.reactivex.Single

import java.util.ArrayList
import java.util.HashMap

class MainFragmentPresenter2(baseView: MainFragmentContract2.ViewInterface,
                             val stroylandApi: StroylandApi)
    : BasePresenter<MainFragmentContract2.ViewInterface>(baseView), MainFragmentContract2.Presenter {

    /**
     * Injection runs in the constructor, so injection by mainComponent happens before any load
     * method can be called.
     */
    init {
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Holds a copy of the order list from saveCacheData. It is replaced, not appended, on each
     * save and is emptied by clearCacheData.
     */
    private var cacheData = ArrayList<UiActionOrder>()
    /**
     * Number of orders per page. It is used both as the request page size and to turn an item
     * count into a page number.
     */
    private val pageSize = 10

    /**
     * Builds the parameters for the main-data request, asking for banners of the MOBILE_APP_BANNER
     * type.
     */
    private fun getHeaderBannersData(): RequestHeaderBannerParams {
        val params = RequestHeaderBannerParams()
        params.type = "MOBILE_APP_BANNER"
        return params
    }

    /**
     * The filter goes in under the propertyHitValue key only when it is non-null, so a null filter
     * sends an empty property map, while sort is passed through even when it is null.
     */
    private fun getRequestMainOrderParamData(pageNumber: Int, filter: String?, sort: String?): RequestMainOrderParams {
        val nav = RequestMainOrderNav(pageNumber, pageSize)

        val properties = HashMap<String, String>()
        if (filter != null) properties["propertyHitValue"] = filter
        return RequestMainOrderParams(properties, RequestMainOrderSort(sort = sort), nav)
    }

    /**
     * Builds the same request as loadOrders, but returns the Single without passing it to call()
     * and without hiding the progress dialog, so the caller decides how to subscribe.
     */
    fun loadInitialOrders(itemsCount: Int, filter: String?, sort: String?): Single<BaseResponse<ResponseMainOrders>> {

        // Asks for the page after the items already loaded: itemsCount 25 gives 25 / 10 + 1 = 3,
        // and 0 gives page 1. With integer division a partial page is requested again, so 5 items
        // still gives page 1.
        val params = getRequestMainOrderParamData(itemsCount / pageSize + 1, filter, sort)
        return stroylandApi.loadInitialProductsForMain(params, { response ->
            val productList = response.answer?.requestOrders?.data?.rows
            // A missing or empty rows list sends neither a success nor an error callback.
            if (productList != null && !productList.isEmpty()) {
                val mainOrderItems: ArrayList<UiActionOrder> = MainOrderMapper.map(productList)
                view?.onLoadOrdersSuccess(filter ?: "", mainOrderItems)
            }
        }, { errorMessage, errorCode, _ ->
            view?.onLoadOrdersError(errorMessage, errorCode)
        })
    }

    override fun loadOrders(itemsCount: Int, filter: String?, sort: String?) {

        val params = getRequestMainOrderParamData(itemsCount / pageSize + 1, filter, sort)
        val disposable = stroylandApi.loadMainOrders(params,
                { response ->
                    val productList = response.answer?.requestOrders?.data?.rows
                    if (productList != null && !productList.isEmpty()) {
                        val mainOrderItems: ArrayList<UiActionOrder> = MainOrderMapper.map(productList)
                        view?.onLoadOrdersSuccess(filter ?: "", mainOrderItems)
                    }
                    // The dialog is hidden after every successful response, even when no rows came
                    // back, but the error path here does not hide it.
                    view?.hideProgressDialog()
                }, { errorMessage, errorCode, _ ->
            view?.onLoadOrdersError(errorMessage, errorCode)
        })
        call(disposable)
    }

    fun loadOrdersArray(requests: ArrayList<Single<*>>) {
        // Hands the prepared requests to stroylandApi.zip with a callback that hides the progress
        // dialog.
        stroylandApi.zip(requests, { view?.hideProgressDialog() })
    }

    override fun clearCacheData() {
        cacheData.clear()
    }

    /**
     * Clears requests and then empties the cache. Because cacheData is empty after clearCacheData,
     * the first branch is not taken, and loadOrders(0, ...) reloads page 1 with the given filter
     * and sort.
     */
    override fun clearListOrders(filter: String, sort: String?) {
        requests.clear()
        clearCacheData()
        if (cacheData != null && cacheData.size > 0) {
            view?.onLoadOrdersSuccess(filter, cacheData)
        } else {
            loadOrders(0, filter, sort)
        }
    }

    /**
     * Replays the in-memory list only when it has entries, so an empty cache produces no callback.
     */
    override fun getCacheData() {
        if (cacheData.size > 0) view?.onCacheExistSuccess(cacheData)
    }

    override fun loadData() {
        loadMainData()
    }

    private fun loadMainData() {
        // On success the parts below run in a fixed order and onLoadDataSuccess comes last, so the
        // view receives every list before the completion signal.
        val disposable = stroylandApi.loadMainData(getHeaderBannersData(),
                { response ->
                    val headerBannerList: List<HeaderBannerResponseItem>? = response.answer?.requestHeaderBanner?.data?.rows
                    val productCompilationList: List<ProductCompilationResponseItem>? = response.answer?.requestProductCompilation?.data?.rows
                    val sectionDataList: List<ResponseSectionDataItem>? = response.answer?.requestSection?.data?.rows
                    val isSuccess = response.answer?.responseBasketOrders?.success ?: false

                    // Banners are the only part whose absence is reported to the view. Missing
                    // sections or compilations are skipped without a callback.
                    if (headerBannerList != null && !headerBannerList.isEmpty()) {
                        val list = HeaderBannerMapper.fromResultsItemToTasks(headerBannerList)
                        view?.onGetHeaderBannersSuccess(list as ArrayList<UiHeaderBanner>)
                    } else {
                        view?.onGetHeaderBannersError()
                    }

                    if (sectionDataList != null && !sectionDataList.isEmpty()) {
                        var list: ArrayList<UiCategory> = SectionMapper.fromResultsItemToTasks(sectionDataList) as ArrayList<UiCategory>
                        // Categories are saved to PaperCache before the view receives them.
                        PaperCache.instance.saveCategories(list)
                        view?.onGetSectionsSuccess(list)
                    }

                    if (productCompilationList != null && !productCompilationList.isEmpty()) {
                        val productList = ProductCompilationMapper.getMapperResult(productCompilationList)
                        // The first compilation is marked selected, and its own products are sent
                        // as the initial order list under its propertyHitValue filter, or under an
                        // empty filter when that value is null.
                        productList[0].isSelected = true
                        view?.onGetProductCompilationSuccess(productList as ArrayList<UiActionButton>)
                        if (productCompilationList[0].product?.rows != null && !productCompilationList[0].product?.rows!!.isEmpty()) {
                            val actionOrders: ArrayList<UiActionOrder> = MainOrderMapper.map(productCompilationList[0].product?.rows!!)
                            view?.onLoadOrdersSuccess(productList[0].filter.propertyHitValue ?: "", actionOrders)
                        }
                    }

                    var list: ArrayList<UiBasketOrder>?

                    if (isSuccess) {
                        val basketOrderData: List<AddBasketOrderItem>? = response.answer?.responseBasketOrders?.data?.basket?.rows
                        if (basketOrderData != null && !basketOrderData.isEmpty()) {
                            list = BasketOrderMapper.mapResponseBasketOrder(basketOrderData)
                            view?.onLoadBasketOrdersSuccess(list)
                        }
                        val delayOrderData: List<AddBasketOrderItem>? = response.answer?.responseBasketOrders?.data?.delay?.rows
                        if (delayOrderData != null && !delayOrderData.isEmpty()) {
                            list = BasketOrderMapper.mapResponseBasketOrder(delayOrderData)
                            view?.onLoadFavoriteOrdersSuccess(list)
                        }
                    } else {
                        // Local basket and favorites are shown only when PaperCache.instance.isAuthorization is
                        // false.
                        if (!PaperCache.instance.isAuthorization) {
                            list = PaperCache.instance.basket
                            if (list != null && list.size > 0) view?.onLoadBasketOrdersSuccess(list)
                            list = PaperCache.instance.favorites
                            if (list != null && list.size > 0) view?.onLoadFavoriteOrdersSuccess(list)
                        }
                    }

                    // The compare list is read only from PaperCache, whatever the authorization
                    // state or basket result, and is sent only when it has entries.
                    val compareOrdersList = PaperCache.instance.compareList
                    if (compareOrdersList != null && compareOrdersList.size > 0) view?.onCompareOrdersListSuccess(compareOrdersList)

                    view?.onLoadDataSuccess()
                }, { errorMessage, errorCode, _ ->
            view?.onLoadDataError(errorMessage, errorCode)
        })
        call(disposable)
    }

    override fun saveCacheData(cacheData: ArrayList<UiActionOrder>, pageNumber: Int, pageCount: Int) {
        // Keeps a new ArrayList copy, so later changes to the caller's list do not alter the
        // cache. pageNumber and pageCount are not stored.
        this.cacheData = ArrayList(cacheData)
    }
}
