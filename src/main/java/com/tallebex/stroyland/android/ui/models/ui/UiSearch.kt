/*
 * Wraps a single search text, empty by default, and instances sort lexicographically by that text.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiSearch(
    val text: String = ""
) : Comparable<UiSearch> {
    override fun compareTo(other: UiSearch): Int {
        return text.compareTo(other.text)
    }
}
