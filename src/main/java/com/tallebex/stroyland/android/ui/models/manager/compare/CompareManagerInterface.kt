/*
 * Sets the contract for a comparison list of integer ids. It covers single and bulk adds, lookups,
 * a capacity check, removal of one id or all of them, and a string change stream.
 */
package com.tallebex.stroyland.android.ui.models.manager.compare

import rx.subjects.PublishSubject

interface CompareManagerInterface {
    fun addNewItemToCompare(itemId: Int): Boolean
    fun addOrdersToCompare(ordersId: ArrayList<Int>)
    fun getCompareChangeListener(): PublishSubject<String>
    fun getCompareItemById(orderId: Int): Int?
    fun getCompareOrders(): ArrayList<Int>
    fun isAvailableAddOrder(): Boolean
    fun isCompareOrderExist(orderId: Int): Boolean
    fun removeAllCompareOrders()
    fun removeItemFromCompare(orderId: Int)
}
