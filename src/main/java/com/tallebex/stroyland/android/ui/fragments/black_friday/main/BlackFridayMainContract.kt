/*
 * Defines the calls between the Black Friday main screen and its presenter. The presenter loads
 * sale content and orders for a filter map, removes basket orders, and stores pages of orders
 * through CacheStore. The view receives each result through a matching success or error callback.
 */
package com.tallebex.stroyland.android.ui.fragments.black_friday.main

import com.tallebex.stroyland.android.base.CacheStore
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder

interface BlackFridayMainContract {

    interface ViewInterface : ExtendedView {
        /**
         * Cached pages arrive with the same list, page number and page count as a fresh load.
         */
        fun onCacheExistSuccess(cacheData: ArrayList<UiActionOrder>, pageNumber: Int, pageCount: Int)
        fun onLoadOrdersSuccess(orders: ArrayList<UiActionOrder>, pageNumber: Int, pageCount: Int)
        fun onLoadOrdersError(errorMessage: String, errorCode: Int)
        fun onLoadUpdate(loading: Boolean)
        fun onRemoveBasketOrderError(errorMessage: String, errorCode: Int)
        fun onRemoveBasketOrderSuccess(orderId: Int)
        fun onLoadSaleTimeSuccess(text: String, time: Long)
        fun onLoadSaleTimeError(text: String)
        fun onLoadConditionTextSuccess(htmlText: String)
        fun onLoadPropertiesSuccess(properties: List<String>, saleProperty: Int, showProducts: Boolean)
        fun onLoadImageSuccess(link: String)
    }

    interface Presenter : CacheStore<UiActionOrder> {
        fun loadSaleContent()
        fun loadOrders(filter: Map<String, Any>)
        fun getCacheData()
        /**
         * Restates the CacheStore method with the element type fixed to UiActionOrder.
         */
        override fun saveCacheData(cacheData: ArrayList<UiActionOrder>, pageNumber: Int, pageCount: Int)
        fun clearCacheData()
        fun removeBasketOrder(basketId: Int, orderId: Int)
    }
}
