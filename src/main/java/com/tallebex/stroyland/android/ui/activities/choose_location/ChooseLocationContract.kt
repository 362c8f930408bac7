/*
 * Defines how the location screen's presenter and view talk: the presenter loads the city list,
 * and the view receives the rows or an error message and code.
 */
package com.tallebex.stroyland.android.ui.activities.choose_location

import com.tallebex.stroyland.android.api.response.city_list.RowsItem
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView

interface ChooseLocationContract {
    interface Presenter {
        fun getCityList()
    }

    interface ViewInterface : ExtendedView, ErrorView {
        /**
         * cities is null when any nested level of the response is missing.
         */
        fun onGetCityListSuccess(cities: ArrayList<RowsItem>?)
        fun onGetCityListError(errorMessage: String, errorCode: Int)
        fun onHostCheckSuccess()
        fun onHostExceptionError(errorCode: Int)
        fun hideErrorFragment()
    }
}
