/*
 * Defines how the order-comparison screen and its presenter talk to each other. The presenter
 * starts four requests: fetch the compared ids, load their details, add a list of ids, and remove
 * one order. The view gets a success callback and an error callback for each request, plus
 * switches that show or hide the empty and error states.
 */
package com.tallebex.stroyland.android.ui.fragments.compare

import com.tallebex.stroyland.android.api.response.compare.CompareOrderListItem
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView

interface CompareOrdersContract {
    interface Presenter {
        fun loadCompareIds()
        fun loadOrdersInfo(ordersId: ArrayList<Int>)
        fun addOrdersToFavorite(list: ArrayList<Int>)
        fun deleteOrderFromCompare(position: Int, item: CompareOrderListItem)
    }

    interface ViewInterface : ExtendedView, ErrorView {
        fun onLoadOrdersInfoError(errorMessage: String, errorCode: Int)
        fun onLoadOrdersInfoSuccess(orders: ArrayList<CompareOrderListItem>)
        fun onLoadCompareIdsError(errorMessage: String, errorCode: Int)
        fun onLoadCompareIdsSuccess(orders: ArrayList<Int>)
        fun onAddOrdersToCompareError(errorMessage: String, errorCode: Int)
        fun onAddOrdersToCompareSuccess()
        fun onDeleteOrderFromCompareError(errorMessage: String, errorCode: Int)
        /**
         * Receives the same position and item that were passed to deleteOrderFromCompare, so the
         * view can drop that exact row without looking it up again.
         */
        fun onDeleteOrderFromCompareSuccess(position: Int, item: CompareOrderListItem)
        fun showEmptyFragment()
        fun hideEmptyFragment()
        fun hideErrorFragment()
    }
}
