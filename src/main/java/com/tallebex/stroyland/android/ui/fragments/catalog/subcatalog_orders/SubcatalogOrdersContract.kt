/*
 * Declares the contract between the paged subcatalog order list screen and its presenter. The view
 * receives order pages, cached pages, banners, basket removal results and progress or empty-state
 * signals. The presenter loads pages, banners and removals, and keeps an in-memory copy of loaded
 * orders through CacheStore.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog_orders

import com.tallebex.stroyland.android.base.CacheStore
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.catalog.catalog_orders.RequestCatalogOrderSort
import com.tallebex.stroyland.android.ui.models.ui.UiHeaderBanner
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import io.reactivex.Single

interface SubcatalogOrdersContract {
    interface ViewInterface : ExtendedView, ErrorView {
        override fun <T> showError(response: Single<T>?)

        /**
         * pageNumber is the page just delivered, and pageCount is the total page count taken from
         * the server's nav data.
         */
        fun onLoadOrdersSuccess(
            orders: ArrayList<UiSubcatalogOrder>,
            pageNumber: Int,
            pageCount: Int
        )

        fun onLoadOrdersError(errorMessage: String, errorCode: Int)
        fun onRemoveBasketOrderSuccess(orderId: Int)
        fun onRemoveBasketOrderError(errorMessage: String, errorCode: Int)
        override fun showProgressDialog()
        override fun hideProgressDialog()
        override fun presenterDetach()
        fun showEmptyLayout()
        fun onLoadBannersSuccess(banners: List<UiHeaderBanner>)
        fun hideProgressBar()
        fun hideErrorFragment()
        fun onCacheExistSuccess(
            cacheData: ArrayList<UiSubcatalogOrder>,
            pageNumber: Int,
            pageCount: Int
        )
    }

    interface Presenter : CacheStore<UiSubcatalogOrder> {
        /**
         * When isEndOfList is true the presenter returns without sending a request. filtersRequest
         * may carry a nested "sort" map, which is moved out of the filter into the request.
         */
        fun loadOrders(
            isEndOfList: Boolean,
            categoryId: String,
            sort: RequestCatalogOrderSort?,
            filtersRequest: HashMap<String, Any>
        )

        fun removeBasketOrder(basketId: Int, orderId: Int)
        fun loadBanners(
            sectionId: String? = null,
            productId: String? = null
        )
        fun clearListOrders(
            categoryId: String,
            sort: RequestCatalogOrderSort?,
            filtersRequest: HashMap<String, Any>
        )

        fun clearCacheData()
        /**
         * Answers only through onCacheExistSuccess, and only when cached orders exist; otherwise
         * the view gets no callback.
         */
        fun getCacheData()
    }
}
