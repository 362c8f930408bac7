/*
 * Wraps a mutable list of radio options, a hide flag and a visible count of 5.
 */
package com.tallebex.stroyland.android.ui.models.ui.filters

class RadioButtonFilterList(
    var filter: ArrayList<RadioButtonFilter> = arrayListOf(),

    var shouldHideViews: Boolean = false
) : BaseFilter() {

    val minimalVisibleCount = 5
}
