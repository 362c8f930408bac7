/*
 * Presenter for the main screen. It loads one combined payload (banners, sections, product
 * compilations, basket, delayed orders and club card) and passes each part to the view, then pages
 * through product orders with an optional filter and sort. pageNumber and pageCount are shared by
 * loadMainData, loadOrders, saveCacheData and clearListOrders. Each delivered page moves
 * pageNumber one ahead, so the next request asks for the following page. cacheData keeps a copy of
 * the view's order list so getCacheData can hand it back together with the paging state.
 */
package com.tallebex.stroyland.android.ui.fragments.main

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.main_fragment.HeaderBannerMapper
import com.tallebex.stroyland.android.ui.models.mappers.main_fragment.MainOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.main_fragment.ProductCompilationMapper
import com.tallebex.stroyland.android.ui.models.mappers.main_fragment.SectionMapper
import com.tallebex.stroyland.android.ui.models.request.basket.remove_order.RequestRemoveOrderFromBasketParams
import com.tallebex.stroyland.android.ui.models.request.main.main_header_banner.RequestHeaderBannerParams
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderNav
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderParams
import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderSort
import com.tallebex.stroyland.android.ui.models.ui.UiActionButton
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCategory
import com.tallebex.stroyland.android.ui.models.ui.UiHeaderBanner
import com.tallebex.stroyland.android.utils.paper.PaperCache

class MainFragmentPresenter(baseView: MainFragmentContract.ViewInterface,
                            val stroylandApi: StroylandApi):
        BasePresenter<MainFragmentContract.ViewInterface>(baseView), MainFragmentContract.Presenter {

    init {
        // Injection runs through the application component; the API itself comes in through the
        // constructor.
        StroylandApp.appComponent.inject(this)
    }

    /**
     * Copy of the orders list handed over by the view, returned unchanged by getCacheData until
     * cleared.
     */
    private var cacheData: ArrayList<UiActionOrder> = arrayListOf()
    /**
     * Total page count taken from the server's nav; it starts at 1 before any page has loaded.
     */
    private var pageCount = 1
    /**
     * Next page to request, 1-based; after a page is delivered it is one past that page.
     */
    private var pageNumber = 1

    /**
     * Page size sent with every orders request built below.
     */
    private val pageSize = 10

    /**
     * Banner requests always ask for this fixed type.
     */
    private fun getHeaderBannersData(): RequestHeaderBannerParams = RequestHeaderBannerParams().apply { type = "MOBILE_APP_BANNER" }

    /**
     * Reads the current pageNumber, so the request targets whichever page paging has reached.
     */
    private fun getRequestMainOrderParamData(filter: String?, sort: String?): RequestMainOrderParams {
        val nav = RequestMainOrderNav(pageNumber, pageSize)
        val propertyHitValue = HashMap<String, String>().apply {
            // A null filter leaves the map empty; a non-null one goes in under the single key
            // propertyHitValue.
            filter?.let {
                this["propertyHitValue"] = it
            }
        }

        // Sort is passed through even when null.
        val sortData = RequestMainOrderSort(sort = sort)

        return RequestMainOrderParams(propertyHitValue, sortData, nav)
    }

    override fun loadData() {
        loadMainData()
    }

    private fun loadMainData() {
        // One request feeds every section below, and each part is checked on its own, so a missing
        // part skips only its own view callback.
        call(stroylandApi.loadMainData(
            getHeaderBannersData(),
            { answer ->
                val headerBanner = answer.answer?.requestHeaderBanner?.data?.rows
                val productComp = answer.answer?.requestProductCompilation?.data?.rows
                val section = answer.answer?.requestSection?.data?.rows
                // A missing basket response counts as failure and triggers the local fallback
                // further down.
                val success = answer.answer?.responseBasketOrders?.success ?: false
                val clubCardValue = answer.answer?.responseCardInfo?.data
                if (clubCardValue != null) {
                    // The club card is shown and saved only when the mapper returns a non-null
                    // value.
                    BasketOrderMapper.mapClubCard(clubCardValue)?.let { clubCard ->
                        view?.onLoadClubCardSuccess(clubCard)
                        PaperCache.instance.saveClubCard(clubCard)
                    }
                }

                // Missing or empty banners are reported as an error, while missing sections are
                // silently skipped.
                if (headerBanner != null && headerBanner.size > 0) {
                    val bannerList = HeaderBannerMapper.fromResultsItemToTasks(headerBanner)
                    view?.onGetHeaderBannersSuccess(bannerList as ArrayList<UiHeaderBanner>)
                } else {
                    view?.onGetHeaderBannersError()
                }

                if (section != null && section.size > 0) {
                    val sectionList = SectionMapper.fromResultsItemToTasks(section) as ArrayList<UiCategory>
                    // Sections are saved to the cache before the view receives them.
                    PaperCache.instance.saveCategories(sectionList)
                    view?.onGetSectionsSuccess(sectionList)
                }

                if (productComp != null && productComp.isNotEmpty()) {
                    val list = ProductCompilationMapper.getMapperResult(productComp)
                    // The first compilation starts selected, and its products also serve as the
                    // first page of orders.
                    list[0].isSelected = true

                    val nav = productComp[0].product.nav
                    if (productComp[0].product.rows.isNotEmpty()) {
                        // Example: pageNumber 1 becomes 2 and the view is told page 1 of
                        // nav.pageCount, so the next loadOrders asks for page 2; with no rows,
                        // paging stays at 1.
                        pageNumber++
                        pageCount = nav.pageCount

                        val ordersList = MainOrderMapper.map(productComp[0].product.rows)
                        view?.onLoadOrdersSuccess(ordersList, pageNumber - 1, pageCount)
                    }

                    // Compilation buttons are delivered even when the first compilation has no
                    // products.
                    view?.onGetProductCompilationSuccess(list as ArrayList<UiActionButton>)
                }

                if (success) {
                    // Basket rows go to the basket callback, and delay rows further down go to the
                    // favorites callback.
                    val isNotActiveRows = answer.answer?.responseBasketOrders?.data?.basket?.rows
                    if (isNotActiveRows != null && !isNotActiveRows.isEmpty()) {
                        val bas = BasketOrderMapper.mapResponseBasketOrder(isNotActiveRows)
                        view?.onLoadBasketOrdersSuccess(bas)
                    }

                    val isActiveRows = answer.answer?.responseBasketOrders?.data?.delay?.rows
                    if (isActiveRows != null && !isActiveRows.isEmpty()) {
                        val fav = BasketOrderMapper.mapResponseBasketOrder(isActiveRows)
                        view?.onLoadFavoriteOrdersSuccess(fav)
                    }
                } else {
                    // Fall back to the locally stored basket and favorites
                    if (!PaperCache.instance.isAuthorization) {
                        // This runs only when no authorization is recorded; an authorized user
                        // whose basket response failed gets neither list.
                        val basket = PaperCache.instance.basket
                        if (basket.size > 0) {
                            view?.onLoadBasketOrdersSuccess(basket)
                        }
                        val favorite = PaperCache.instance.favorites
                        if (favorite.size > 0) {
                            view?.onLoadFavoriteOrdersSuccess(favorite)
                        }
                    }
                }

                // The compare list always comes from the local cache, whatever the server
                // returned.
                val compareList = PaperCache.instance.compareList
                if (compareList.size > 0) {
                    view?.onCompareOrdersListSuccess(compareList)
                }

                // Called after all parts have been dispatched, whichever parts were present.
                view?.onLoadDataSuccess()
                view?.hideErrorFragment()
            },
            { _, _, request ->
                if (request != null) {
                    // With a null request argument the failure is not shown at all.
                    view?.showError(request)
                }
            }
        ))
    }

    override fun loadOrders(isEndOfList: Boolean, filter: String?, sort: String?) {
        // The caller reports the end of the list, and no request is made.
        if (isEndOfList) {
            return
        }

        val data = getRequestMainOrderParamData(filter, sort)
        call(stroylandApi.loadMainOrders(
            data,
            { e ->
                val rows = e.answer?.requestOrders?.data?.rows
                val nav = e.answer?.requestOrders?.data?.nav
                // Paging moves forward only on a non-empty page with nav; an empty page still
                // hides the progress dialog.
                if (rows != null && rows.size > 0 && nav != null) {
                    val ordersList = MainOrderMapper.map(rows)
                    pageNumber++
                    pageCount = nav.pageCount
                    // The view receives the number of the page just loaded, pageNumber - 1, and
                    // the total page count.
                    view?.onLoadOrdersSuccess(ordersList, pageNumber - 1, pageCount)
                }
                view?.hideProgressDialog()
                view?.hideErrorFragment()
            },
            { _, _, request ->
                if (request != null) {
                    view?.showError(request)
                }
            }
        ))
    }

    /**
     * Restores paging from the view together with its list, so a later loadOrders continues from
     * the restored page.
     */
    override fun saveCacheData(cacheData: ArrayList<UiActionOrder>, pageNumber: Int, pageCount: Int) {
        this.pageCount = pageCount
        this.pageNumber = pageNumber

        // A fresh list is filled, so the caller's list object is never held directly.
        this.cacheData = arrayListOf()
        this.cacheData.addAll(cacheData)
    }

    override fun getCacheData() {
        // An empty cache produces no callback at all.
        if (cacheData.size > 0) {
            view?.onCacheExistSuccess(cacheData, pageNumber, pageCount)
        }
    }

    override fun clearCacheData() {
        cacheData.clear()
    }

    /**
     * productId is not sent to the server; it only checks the returned basket and is reported back
     * to the view.
     */
    override fun removeBasketOrder(basketId: Int, productId: Int) {
        val data = RequestRemoveOrderFromBasketParams(basketId)
        call(stroylandApi.removeOrderFromBasket(
            data,
            { resp ->
                if (resp.answer != null && resp.answer.responseRemoveBasketOrder != null) {
                    if (resp.answer.responseRemoveBasketOrder.success) {
                        val rows = resp.answer.responseRemoveBasketOrder.data.basket.rows
                        // An empty returned basket means the product is gone, so removal
                        // succeeded.
                        if (rows.isEmpty()) {
                            view?.onRemoveBasketOrderSuccess(productId)
                        } else {
                            val basketOrders = BasketOrderMapper.mapResponseBasketOrder(rows)
                            // Removal counts as done only when the product is gone from the returned basket
                            if (basketOrders.isEmpty() || basketOrders.find { it.id == productId } == null) {
                                view?.onRemoveBasketOrderSuccess(productId)
                            } else {
                                // A product still present yields a generic error text with code 0.
                                view?.onRemoveBasketOrderError("Ошибка", 0)
                            }
                        }
                    } else {
                        // The server's error name is used when present, otherwise the generic
                        // text.
                        val errorText =
                            resp.answer.responseRemoveBasketOrder.error?.name ?: "Ошибка"
                        view?.onRemoveBasketOrderError(errorText, 0)
                    }
                } else {
                    val errorText = resp.answer?.responseRemoveBasketOrder?.error?.name ?: "Ошибка"
                    view?.onRemoveBasketOrderError(errorText, 0)
                }
            },
            { _, _, request ->
                view?.hideProgressDialog()
                // The progress dialog is hidden on failure even when no error is shown.
                if (request != null) {
                    view?.showError(request)
                }
            }
        ))
    }

    override fun clearListOrders(filter: String, sort: String?) {
        // Clears the inherited requests collection, resets paging to page 1 and empties the cache,
        // then loads the first page with isEndOfList false so the request is always made.
        requests.clear()
        pageNumber = 1
        pageCount = 1

        clearCacheData()
        loadOrders(false, filter, sort)
    }

}
