/*
 * Contract for a list of delivery addresses identified by string ids, with add, lookup and removal
 * calls and a subject that announces changes as strings.
 */
package com.tallebex.stroyland.android.ui.models.manager.store

import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryAddress
import rx.subjects.PublishSubject

interface OrderingStoreManagerInterface {
    val store: ArrayList<UiDeliveryAddress>

    fun removeStoreById(orderId: String)

    val storeChangeListener: PublishSubject<String>

    fun addAllStore(orders: ArrayList<UiDeliveryAddress>)

    fun addStore(order: UiDeliveryAddress): Boolean

    fun clear()

    fun getStoreById(orderId: String): UiDeliveryAddress?

    fun removeAllItems()

}
