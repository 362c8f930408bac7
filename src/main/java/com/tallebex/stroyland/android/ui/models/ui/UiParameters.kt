/*
 * A title and value pair for display that sorts by title, case-sensitively.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiParameters(
    val paramTitle: String = "",
    val paramValue: String = ""
) : Comparable<UiParameters> {
    override fun compareTo(other: UiParameters): Int {
        return paramTitle.compareTo(other.paramTitle)
    }
}
