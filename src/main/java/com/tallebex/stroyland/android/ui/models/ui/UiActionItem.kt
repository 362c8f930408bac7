/*
 * Action summary with an id, name, picture and date strings. itemPaginationType is a var that
 * starts as MAIN_ITEM and can be reassigned.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.tallebex.stroyland.android.utils.AppConstants

class UiActionItem(
    val id: Int = 0,

    val name: String = "",

    val picture: String = "",

    val dateStart: String = "",

    val dateEnd: String = "",

    var itemPaginationType: AppConstants.HomeItemType = AppConstants.HomeItemType.MAIN_ITEM
) : Comparable<UiActionItem> {
    /**
     * Items sort numerically by id. The date strings are never compared.
     */
    override fun compareTo(other: UiActionItem): Int = this.id.compareTo(other.id)
}
