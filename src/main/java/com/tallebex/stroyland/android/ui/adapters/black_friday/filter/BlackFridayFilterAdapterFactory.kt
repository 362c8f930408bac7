/*
 * Chooses the filter adapter for a filter type. RADIO gets the radio-button adapter, and every
 * other type falls back to the checkbox adapter. Each branch casts the filter to the list type
 * that adapter expects, so a mismatched filter throws ClassCastException.
 */
package com.tallebex.stroyland.android.ui.adapters.black_friday.filter

import com.tallebex.stroyland.android.ui.models.ui.filters.BaseFilter
import com.tallebex.stroyland.android.ui.models.ui.filters.CheckBoxFilterList
import com.tallebex.stroyland.android.ui.models.ui.filters.FilterType
import com.tallebex.stroyland.android.ui.models.ui.filters.RadioButtonFilterList

class BlackFridayFilterAdapterFactory {


    companion object {
        fun getFilter(filterType: FilterType, filter: BaseFilter): BlackFridayBaseFilterAdapter {
            return when (filterType) {
                FilterType.CHECK_BOX -> BlackFridayCheckBoxAdapter(filter as CheckBoxFilterList)
                FilterType.RADIO -> BlackFridayRadioButtonAdapter(filter as RadioButtonFilterList)
                else -> BlackFridayCheckBoxAdapter(filter as CheckBoxFilterList)
            }
        }
    }
}
