/*
 * Holds a title/value pair, ordered by title text alone.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiCompareRecyclerView(
    val title: String = "",
    val value: String = ""
) : Comparable<UiCompareRecyclerView> {
    /**
     * The value is ignored, so equal titles compare as 0.
     */
    override fun compareTo(other: UiCompareRecyclerView): Int {
        return this.title.compareTo(other.title)
    }
}
