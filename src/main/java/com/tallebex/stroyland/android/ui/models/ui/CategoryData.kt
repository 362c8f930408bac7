/*
 * Category id and title. Instances sort numerically by id, and the title never affects the order.
 */
package com.tallebex.stroyland.android.ui.models.ui

class CategoryData(
    val id: Int = 0,

    val title: String = ""
) : Comparable<CategoryData>{
    override fun compareTo(other: CategoryData): Int = this.id.compareTo(other.id)
}
