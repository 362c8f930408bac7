/*
 * Tracks the sort direction of one named field; setUp and setDown each leave exactly one flag set.
 */
package com.tallebex.stroyland.android.ui.models.ui.filters

class SortFilterItem(
    val name: String = "",
    var valueUp: Boolean = false,
    var valueDown: Boolean = false
) {

    val downName: String = "DESC"
    val upName: String = "ASC"

    fun clear() {
        valueUp = false
        valueDown = false
    }

    /**
     * Gives DESC only when valueDown is set and ASC otherwise, so callers check isUsed first.
     */
    fun getSelected(): String = if (valueDown) downName else upName

    fun isUsed(): Boolean = valueUp || valueDown

    fun setUp() {
        valueUp = true
        valueDown = false
    }

    fun setDown() {
        valueUp = false
        valueDown = true
    }
}
