/*
 * Contract for the basket store. BasketManager keeps the orders by integer id and exposes the
 * count and id-list streams as PublishSubject. removeOrderById is the only method that takes its
 * id as a String; every other id parameter is an Int.
 */
package com.tallebex.stroyland.android.ui.models.manager.basket

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import rx.subjects.PublishSubject

interface BasketManagerInterface {
    fun addAllOrders(orders: ArrayList<UiBasketOrder>)
    fun addOrder(order: UiBasketOrder): Boolean
    fun isOrderExist(orderId: Int): Boolean
    fun clear()
    fun getSumAllOrders(): Double
    fun removeAllItems()
    fun changeOrderQuantity(orderId: Int, quantity: Double)
    fun getBasketCounter(): PublishSubject<Int>
    fun getBasketChangeListener(): PublishSubject<String>
    fun removeOrderById(orderId: String)
    fun getOrders(): ArrayList<UiBasketOrder>
    fun getLocalBasketOrders(): List<UiBasketOrder>
    fun getIdsOrders(): List<Int>
    fun getOrderById(orderId: Int): UiBasketOrder?
    fun increaseOrderCounter(orderId: Int)
    fun getWeightAllOrders(): Double
}
