/*
 * Defines the contract between the main screen's presenter and its view. The presenter starts
 * loads of orders and main-screen data and manages a cached order list. The view receives each
 * result or error through its own callback. Order lists are stored through CacheStore.
 */
package com.tallebex.stroyland.android.ui.fragments.main2

import com.tallebex.stroyland.android.base.CacheStore
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiActionButton
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiCategory
import com.tallebex.stroyland.android.ui.models.ui.UiHeaderBanner

import java.util.ArrayList

interface MainFragmentContract2 {

    /**
     * Calls here start work, and results come back only through the ViewInterface callbacks below
     * rather than as return values.
     */
    interface Presenter : CacheStore<UiActionOrder> {

        fun loadOrders(itemsCount: Int, filter: String?, sort: String?)

        fun loadData()

        fun clearListOrders(filter: String, sort: String?)

        fun getCacheData()

        fun clearCacheData()
    }

    interface ViewInterface : ExtendedView {

        fun onGetHeaderBannersSuccess(headerBanners: ArrayList<UiHeaderBanner>)

        fun onGetHeaderBannersError()

        fun onGetSectionsSuccess(sections: ArrayList<UiCategory>)

        fun onGetProductCompilationSuccess(productList: ArrayList<UiActionButton>)

        fun onLoadDataSuccess()

        fun onLoadDataError(errorMessage: String, errorCode: Int)

        /**
         * filter is the filter the page was requested with, or empty when that filter was null.
         */
        fun onLoadOrdersSuccess(filter: String, productList: ArrayList<UiActionOrder>)

        fun onLoadOrdersError(errorMessage: String, errorCode: Int)

        fun onLoadBasketOrdersSuccess(productList: ArrayList<UiBasketOrder>)

        fun onLoadFavoriteOrdersSuccess(productList: ArrayList<UiBasketOrder>)

        fun onCompareOrdersListSuccess(productList: ArrayList<Int>)

        fun onCacheExistSuccess(productList: ArrayList<UiActionOrder>)
    }
}
