/*
 * Pairs a compare-list view with its presenter: the presenter takes an id to add or remove, and
 * the view hears back with that id or with an error message and code.
 */
package com.tallebex.stroyland.android.ui.fragments.common.compare

import com.tallebex.stroyland.android.base.ExtendedView

interface CompareOrderContract {

    interface ViewInterface : ExtendedView {

        fun onRemoveCompareOrdersError(errorMessage: String, errorCode: Int)

        fun onRemoveCompareOrdersSuccess(orderId: Int)

        fun onAddCompareOrdersError(errorMessage: String, errorCode: Int)

        fun onAddCompareOrdersSuccess(orderId: Int)

    }

    interface Presenter {

        fun removeCompareOrders(ordersId: Int)

        fun addCompareOrders(productId: Int)

    }
}
