/*
 * Holds a banner's id, name, type, picture and target strings, and sorts banners by id.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiHeaderBanner(
    val id: String = "",
    val name: String = "",
    val type: String = "",
    val picture: String = "",
    val target: String = ""
) : Comparable<UiHeaderBanner> {
    override fun compareTo(other: UiHeaderBanner): Int {
        // Ids compare as text, so "10" sorts before "9".
        return this.id.compareTo(other.id)
    }

    /**
     * Its four constants sit in a companion object, so they read as UiHeaderBanner.Type.PRODUCT
     * and so on, and Type has no instance state.
     */
    class Type {
        companion object {
            const val PRODUCT: String = "product"
            const val ACTION: String = "action"
            const val SECTION: String = "section"
            const val LINK: String = "link"
        }
    }
}
