/*
 * Describes a transport option with an integer icon, a title and a description, sorted by title.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiTransport(
    val icon: Int,
    val title: String = "",
    val description: String = ""
) : Comparable<UiTransport> {
    override fun compareTo(other: UiTransport): Int {
        return title.compareTo(other.title)
    }
}
