package com.tallebex.stroyland.android.ui.models.ui.order

/**
 * "Reason"-поле для сущности "CancelOrder"
 * name: Причина отмены
 */

data class UiCancelOrder(
    val id: Int = 0,
    val name: String = "Своя причина"
) : Comparable<UiCancelOrder> {
    /**
     * Ordering uses id only, so name plays no part in sorting.
     */
    override fun compareTo(other: UiCancelOrder): Int {
        return id.compareTo(other.id)
    }
}
