/*
 * Holds a name and link pair, sorted by case-sensitive lexicographic name comparison.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiInformation(
    val name: String = "",
    val link: String = ""
) : Comparable<UiInformation> {
    override fun compareTo(other: UiInformation): Int {
        return name.compareTo(other.name)
    }
}
