/*
 * Full action detail with texts, date strings, products and categories. Each instance gets its own
 * empty lists by default.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiActionDetailItem(
    val id: Int = 0,

    val name: String = "",

    val picture: String = "",

    val dateStart: String = "",

    val dateEnd: String = "",

    val detailText: String = "",

    val conditionText: String = "",

    val products: ArrayList<UiSubcatalogOrder> = arrayListOf(),

    val sections: ArrayList<UiCategory> = arrayListOf()
) : Comparable<UiActionDetailItem> {
    /**
     * Only id decides the order, so two details with equal ids compare as 0 even when their other
     * fields differ.
     */
    override fun compareTo(other: UiActionDetailItem): Int = this.id.compareTo(other.id)
}
