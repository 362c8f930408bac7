/*
 * Action button with a filter and an optional sort. isSelected can change in place, and buttons
 * sort by name.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiActionButton(
    val name: String = "",

    val filter: ActionFilter = ActionFilter(),

    val sort: String? = null,

    var isSelected: Boolean = false
) : Comparable<UiActionButton> {
    override fun compareTo(other: UiActionButton): Int = this.name.compareTo(other.name)
}
