/*
 * Contract shared by filter adapters: apply values, report changes, reset.
 */
package com.tallebex.stroyland.android.ui.adapters.black_friday.filter

interface BlackFridayBaseFilterAdapter {

    fun applyFilters(filters:Map<String, Any?>)

    fun getChangedValues(): Map<String, Any>

    fun resetFilter()
}
