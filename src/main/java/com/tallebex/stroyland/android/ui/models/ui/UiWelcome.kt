/*
 * Holds a welcome entry's title, description and integer header image, ordered by numeric id.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiWelcome (
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val headerImage: Int = 0
):  Comparable<UiWelcome> {
    override fun compareTo(other: UiWelcome): Int {
        return id.compareTo(other.id)
    }
}
