/*
 * Keeps an in-memory list of delivery addresses and, after most changes, pushes the JSON array of
 * all current ids through a PublishSubject exposed as storeChangeListener. Subscribers see only
 * emissions made after they subscribe. Reads through store get copies, while getStoreById returns
 * the stored instance itself.
 */
package com.tallebex.stroyland.android.ui.models.manager.store

import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryAddress
import com.google.gson.Gson
import rx.subjects.PublishSubject

class OrderingStoreManager : OrderingStoreManagerInterface{

    private val basketChangeListener: PublishSubject<String> = PublishSubject.create()

    override val storeChangeListener: PublishSubject<String>
        get() = basketChangeListener

    private val stored: ArrayList<UiDeliveryAddress> = arrayListOf()

    override val store: ArrayList<UiDeliveryAddress>
        get() {
            // Builds a fresh list of copy() results, so changes to the returned list never reach
            // the stored one.
            val copy = arrayListOf<UiDeliveryAddress>()

            copy.addAll(stored.map { it.copy() })

            return copy

        }

    override fun addAllStore(orders: ArrayList<UiDeliveryAddress>) {
        // Adds every item without the duplicate-id check that addStore makes, and emits once even
        // for an empty input.
        orders.forEach {
            stored.add(it)
        }
        // Publishes the current ids as JSON
        val ids = stored.map{ it.id}.toList()
        val jsonIds = Gson().toJson(ids)
        basketChangeListener.onNext(jsonIds)
    }

    override fun addStore(order: UiDeliveryAddress): Boolean {
        // A repeated id returns false and emits nothing.
        return if (stored.any { it.id == order.id }) {

            false

        } else {
            stored.add(order)
            val ids = stored.map{ it.id}.toList()
            val jsonIds = Gson().toJson(ids)
            basketChangeListener.onNext(jsonIds)
            true

        }
    }

    /**
     * Empties the list without emitting, unlike removeAllItems, which emits "[]".
     */
    override fun clear() {
        stored.clear()
    }

    override fun getStoreById(orderId: String): UiDeliveryAddress? {
        return stored.firstOrNull { it.id == orderId }
    }

    override fun removeAllItems() {
        stored.clear()
        val ids = stored.map{ it.id}.toList()
        val jsonIds = Gson().toJson(ids)
        basketChangeListener.onNext(jsonIds)
    }

    override fun removeStoreById(orderId: String) {
        if (stored.any { it.id == orderId }) {
            if (stored.size > 0) {
                // Only the first address with this id is removed.
                val index = stored.indexOfFirst { it.id == orderId }
                stored.removeAt(index)
                val ids = stored.map{ it.id}.toList()
                val jsonIds = Gson().toJson(ids)
                basketChangeListener.onNext(jsonIds)
            }
        }
    }

}
