/*
 * Holds a catalog entry's display fields; entries sort by name.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiCatalog (
    val id: String = "",
    val name: String = "",
    val parentId: String? = "",
    val icon: String = ""
        ): Comparable<UiCatalog> {
            /**
             * The comparison is case-sensitive by character code, so "Zinc" sorts before "bricks".
             */
            override fun compareTo(other: UiCatalog): Int {
                return this.name.compareTo(other.name)
            }
}
