/*
 * Groups the order, payment, current pay system, the pay systems offered, the delivery id and the
 * allowed targets, with no defaults.
 */
package com.tallebex.stroyland.android.ui.models.ui

class ChangePaySystemData(
    var orderId: String,

    var paymentId: String,

    var currentPaySystemId: String,

    var paySystemsList: ArrayList<UiPaySystemItem>,

    var deliveryId: Int,

    var canChangedTo: List<String>
) : Comparable<ChangePaySystemData>{
    /**
     * The ids compare as strings, so "10" sorts before "9".
     */
    override fun compareTo(other: ChangePaySystemData): Int = this.orderId.compareTo(other.orderId)
}
