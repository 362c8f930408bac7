/*
 * Named catalog entry with color fields. Instances sort by name alone, so equal names compare as
 * 0.
 */
package com.tallebex.stroyland.android.ui.models.ui

class CatalogItem(
    val name: String = "",

    val color: String = "",

    val textColor: Int = 0
) : Comparable<CatalogItem> {
    override fun compareTo(other: CatalogItem): Int = this.name.compareTo(other.name)
}
