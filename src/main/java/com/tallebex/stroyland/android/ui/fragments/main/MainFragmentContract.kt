/*
 * Declares the contract between the main screen's presenter and its view. The presenter loads
 * screen data and pages of orders, removes basket orders and keeps a cache of loaded orders. The
 * view receives each result through a matching success or error callback. Cached orders and
 * freshly loaded orders both carry the same list, page number and page count.
 */
package com.tallebex.stroyland.android.ui.fragments.main

import com.tallebex.stroyland.android.base.CacheStore
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiActionButton
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCategory
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiHeaderBanner
import io.reactivex.Single

interface MainFragmentContract {
    /**
     * Extends CacheStore so that a loaded order list can be stored together with its page number
     * and page count.
     */
    interface Presenter : CacheStore<UiActionOrder> {
        fun loadData()
        fun loadOrders(isEndOfList: Boolean, filter: String?, sort: String?)
        /**
         * Unlike loadOrders, the filter here is non-null.
         */
        fun clearListOrders(filter: String, sort: String?)
        /**
         * On success only the orderId comes back, through onRemoveBasketOrderSuccess.
         */
        fun removeBasketOrder(basketId: Int, orderId: Int)

        fun getCacheData()
        override fun saveCacheData(cacheData: ArrayList<UiActionOrder>, pageNumber: Int, pageCount: Int)
        fun clearCacheData()
    }

    interface ViewInterface: ExtendedView, ErrorView {
        /**
         * These three overrides only call the inherited default, so their behaviour is the same as
         * the inherited default's.
         */
        override fun showProgressDialog() {
            super.showProgressDialog()
        }

        override fun hideProgressDialog() {
            super.hideProgressDialog()
        }

        override fun presenterDetach() {
            super.presenterDetach()
        }

        fun onLoadDataSuccess()
        /**
         * This is abstract here, so every view implementation must supply it.
         */
        override fun <T> showError(error: Single<T>?)
        fun onLoadDataError(errorMessage: String, errorCode: Int)
        fun onLoadOrdersSuccess(orders: ArrayList<UiActionOrder>, pageNumber: Int, pageCount: Int)
        fun onLoadOrdersError(errorMessage: String, errorCode: Int)
        fun onCompareOrdersListSuccess(orders: ArrayList<Int>)
        fun onLoadClubCardSuccess(clubCard: UiClubCard)
        fun onLoadBasketOrdersSuccess(orders: ArrayList<UiBasketOrder>)
        fun onRemoveBasketOrderSuccess(orderId: Int)
        fun onRemoveBasketOrderError(errorMessage: String, errorCode: Int)
        fun onLoadFavoriteOrdersSuccess(orders: ArrayList<UiBasketOrder>)
        fun onGetHeaderBannersSuccess(banners: ArrayList<UiHeaderBanner>)
        fun onGetHeaderBannersError()
        fun onGetSectionsSuccess(sections: ArrayList<UiCategory>)
        fun onGetProductCompilationSuccess(products: ArrayList<UiActionButton>)
        /**
         * This takes the same parameters as onLoadOrdersSuccess, so the view can restore the
         * cached paging state the same way as a fresh load.
         */
        fun onCacheExistSuccess(cacheData: ArrayList<UiActionOrder>, pageNumber: Int, pageCount: Int)
        fun hideErrorFragment()
    }
}
