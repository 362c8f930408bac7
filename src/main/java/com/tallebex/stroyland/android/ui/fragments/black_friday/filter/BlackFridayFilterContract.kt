/*
 * Contract for a filter screen. The presenter loads filter rows for a section id and orders for a
 * filter map, and it answers through view callbacks, where the order count may be null.
 */
package com.tallebex.stroyland.android.ui.fragments.black_friday.filter

import com.tallebex.stroyland.android.api.response.filters.FilterRows
import com.tallebex.stroyland.android.base.BaseView

import java.util.ArrayList

interface BlackFridayFilterContract {

    interface ViewInterface : BaseView {

        fun onFiltersSuccess(rows: ArrayList<FilterRows>)
        fun onFiltersError(errorMessage: String, errorCode: Int)

        fun onLoadOrdersCountSuccess(orderCount: Int?)

    }

    interface Presenter {

        fun loadFilters(sectionId: String)

        fun loadOrders(filter: Map<String, Any>)

    }

}
