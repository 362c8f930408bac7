/*
 * Holds one order as the UI shows it: status and payment flags, plus mutable lists of basket
 * lines, deliveries, payments, properties and pay systems. Every field has a default, so an empty
 * order can be built.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiCurrentOrder(
    val id: String = "",
    val payed: Boolean = false,
    val canceled: Boolean = false,
    val price: Double = 0.0,
    val createDate: String = "",
    val statusId: String = "",
    val statusName: String = "",
    val statusChangeDate: String = "",
    val allowedForPayment: Boolean = false,
    val allowedForChangePaySystem: Boolean = false,
    val basket: MutableList<UiCurrentOrderBasket> = mutableListOf(),
    val delivery: MutableList<UiCurrentOrderDelivery> = mutableListOf(),
    val payment: MutableList<UiCurrentOrderPayment> = mutableListOf(),
    val properties: MutableList<UiOrderPropertyItem> = mutableListOf(),
    val paySystems: MutableList<UiPaySystemItem> = mutableListOf(),
) : Comparable<UiCurrentOrder> {
    /**
     * Orders sort by id as text, so "10" comes before "9".
     */
    override fun compareTo(other: UiCurrentOrder): Int = id.compareTo(other.id)
}
