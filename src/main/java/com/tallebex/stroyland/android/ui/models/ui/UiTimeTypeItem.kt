/*
 * Holds a time option with mutable selection and display text, sorted alphabetically by name
 * rather than by id.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiTimeTypeItem(
    val name: String,
    val id: Int,
    var isSelected: Boolean = false,
    var timeText: String = ""
) : Comparable<UiTimeTypeItem> {
    override fun compareTo(other: UiTimeTypeItem): Int {
        return name.compareTo(other.name)
    }
}
