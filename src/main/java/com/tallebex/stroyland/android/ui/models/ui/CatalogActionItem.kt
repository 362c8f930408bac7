/*
 * Named catalog action with color fields. Its text color defaults to 0, not a resource, and
 * instances sort by name.
 */
package com.tallebex.stroyland.android.ui.models.ui

class CatalogActionItem(
    val name: String = "",

    val color: String = "",

    val textColor: Int = 0
) : Comparable<CatalogActionItem>{
    override fun compareTo(other: CatalogActionItem): Int = this.name.compareTo(other.name)
}
