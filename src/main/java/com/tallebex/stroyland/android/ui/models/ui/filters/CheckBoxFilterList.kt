package com.tallebex.stroyland.android.ui.models.ui.filters

/**
 * This class helps to organize list of filters
 * Elements beyond [minimalVisibleCount] can be hidden
 */
data class CheckBoxFilterList(
    var filter: ArrayList<CheckBoxFilter> = arrayListOf(),

    var shouldHideViews: Boolean = false
) : BaseFilter() {

    /**
     * Declared in the body, so data-class equals and copy ignore it.
     */
    val minimalVisibleCount = 5
}
