/*
 * Payment system entry with a mutable name, selected flag, innText and canChangedTo list; equality
 * covers all fields, but ordering uses only id.
 */
package com.tallebex.stroyland.android.ui.models.ui

data class UiPaySystemItem(
    val id: String,
    var name: String,
    var selected: Boolean = false,
    var innText: String = "",
    var canChangedTo: List<String> = emptyList()
) : Comparable<UiPaySystemItem> {
    override fun compareTo(other: UiPaySystemItem): Int {
        return id.compareTo(other.id)
    }
}
