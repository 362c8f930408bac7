/*
 * A name and value pair that sorts by name; two equal names compare as 0.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiOrderPropertyItem(
    val name: String = "",
    val value: String = ""
) : Comparable<UiOrderPropertyItem> {
    override fun compareTo(other: UiOrderPropertyItem): Int {
        return name.compareTo(other.name)
    }
}
