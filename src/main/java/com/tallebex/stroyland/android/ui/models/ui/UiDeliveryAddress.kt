/*
 * A delivery address with selection and open flags and a list of FewProduct entries.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiDeliveryAddress(
    val id: String = "",
    val address: String = "",
    val time: String = "",
    var isSelected: Boolean = false,
    val isOpened: Boolean = false,
    val fewProducts: MutableList<FewProduct> = mutableListOf()
) : Comparable<UiDeliveryAddress> {
    override fun compareTo(other: UiDeliveryAddress): Int =
        address.compareTo(other.address)

    /**
     * Builds a new object with the same field values. fewProducts is the same list instance, so an
     * item added through one object shows on the other. isSelected can still change separately on
     * each.
     */
    fun copy(): UiDeliveryAddress = UiDeliveryAddress(
        id = id,
        address = address,
        isOpened = isOpened,
        time = time,
        isSelected = isSelected,
        fewProducts = fewProducts
    )

    data class FewProduct(
        val productId: Int = 0,
        val maxQuantityInStore: Double = 0.0
    )
}
