/*
 * Pairs a presenter that loads filters for a section id with a view that receives the rows, an
 * error message with its code, or a call to hide the error screen.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.filter

import com.tallebex.stroyland.android.api.response.filters.FilterRows
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView

import java.util.ArrayList

interface FilterFragmentContract {
    interface ViewInterface : ExtendedView, ErrorView {
        fun onFiltersSuccess(rows: ArrayList<FilterRows>)
        fun onFiltersError(errorMessage: String, errorCode: Int)
        fun hideErrorFragment()
    }

    interface Presenter {
        fun getFilters(sectionId: String)
    }
}
