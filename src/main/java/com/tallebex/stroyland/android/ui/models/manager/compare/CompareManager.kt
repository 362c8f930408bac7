/*
 * Keeps an in-memory list of item ids picked for comparison and announces each change on a
 * PublishSubject as a JSON array of the ids. Every mutating method edits the list first and then
 * emits, so each event reflects the current list. Only subscribers present at that moment receive
 * it.
 */
package com.tallebex.stroyland.android.ui.models.manager.compare

import com.google.gson.Gson
import rx.subjects.PublishSubject

class CompareManager: CompareManagerInterface {

    /**
     * Read only by isAvailableAddOrder, so with 4 ids it returns true and with 5 it returns false.
     * The add methods do not consult it.
     */
    private val isAvailableOrderCount = 5

    private val compareChangeListener = PublishSubject.create<String>()

    private var compareListId = arrayListOf<Int>()

    override fun addNewItemToCompare(itemId: Int): Boolean {
        return if (isCompareOrderExist(itemId)) {
            false
        } else {
            compareListId.add(itemId)

            compareChangeListener.onNext(Gson().toJson(compareListId.toList()))

            true
        }
    }

    /**
     * Ids are appended without a duplicate check, and a single event is sent after the whole
     * batch.
     */
    override fun addOrdersToCompare(ordersId: ArrayList<Int>) {
        ordersId.forEach {
            compareListId.add(it)
        }

        compareChangeListener.onNext(Gson().toJson(compareListId.toList()))
    }

    override fun getCompareChangeListener(): PublishSubject<String> { return compareChangeListener }

    override fun getCompareItemById(orderId: Int) = compareListId.firstOrNull {
        it == orderId
    }

    override fun getCompareOrders(): ArrayList<Int> = ArrayList(compareListId)
    override fun isAvailableAddOrder() = compareListId.size < isAvailableOrderCount

    override fun isCompareOrderExist(orderId: Int) = compareListId.contains(orderId)

    override fun removeAllCompareOrders() {
        compareListId.clear()

        compareChangeListener.onNext(Gson().toJson(compareListId.toList()))
    }

    /**
     * When the id is absent nothing changes and no event is emitted.
     */
    override fun removeItemFromCompare(orderId: Int) {
        if (isCompareOrderExist(orderId)) {
            compareListId.remove(compareListId.first {
                it == orderId
            })
            compareChangeListener.onNext(Gson().toJson(compareListId.toList()))
        }
    }
}
