/*
 * Keeps the basket in memory as a list of UiBasketOrder entries keyed by id, with two
 * PublishSubject streams: the item count and a JSON array of the ids. Adding a new id, removing
 * one, or removeAllItems emits on both streams; quantity changes and clear emit nothing. Sums and
 * weights are recomputed from the list on every call. Subscribers see only emissions made after
 * they subscribe.
 */
package com.tallebex.stroyland.android.ui.models.manager.basket

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.google.gson.Gson
import rx.subjects.PublishSubject

class BasketManager : BasketManagerInterface {

    //Список заказанных товаров
    private val orders = arrayListOf<UiBasketOrder>()

    /**
     * Per-id counter, set to 1 whenever an id is added, bumped by increaseOrderCounter, and
     * emptied by clear and removeAllItems.
     */
    private val counterOrders = hashMapOf<Int, Int>()

    //Итоговая сумма всех заказанных товаров
    private var totalSum: Double = 0.0

    //Количество заказанных товаров
    private val basketItemCounter: PublishSubject<Int> = PublishSubject.create()

    private val basketChangeListener: PublishSubject<String> = PublishSubject.create()


    /**
     * Unlike addOrder, this does not check for existing ids, so an id already present is appended
     * again and its counter reset to 1. Emission happens once after the loop; for example, three
     * orders into an empty basket emit 3 and a three-id array.
     */
    override fun addAllOrders(orders: ArrayList<UiBasketOrder>) {
        for (order in orders) {
            this.orders.add(order)
            counterOrders[order.id] = 1
        }
        basketItemCounter.onNext(this.orders.size)

        val basketList: List<Int> = this.orders.map {
            order -> order.id
        }
        val gson = Gson()
        basketChangeListener.onNext(gson.toJson(basketList))
    }

    //Добавление товара в корзину
    //Возвращается true, если товар был успешно добавлен в корзину
    override fun addOrder(order: UiBasketOrder): Boolean {
        val isOrderExist = orders.any {
            it.id == order.id
        }
        if (!isOrderExist) {
            this.orders.add(order)
            counterOrders[order.id] = 1
            basketItemCounter.onNext(this.orders.size)

            val basketList: List<Int> = orders.map { order -> order.id }
            val gson = Gson()
            basketChangeListener.onNext(gson.toJson(basketList))

            return true
        } else {
            // For an id already in the basket, only the stored quantity is replaced, not summed,
            // by the new order's quantity; nothing is emitted and false is returned.
            changeOrderQuantity(order.id, order.quantity)

        }
        return false
    }

    override fun changeOrderQuantity(orderId: Int, quantity: Double) {
        orders.firstOrNull { it.id == orderId }?.let {
            it.quantity = quantity
        }
    }

    /**
     * Emits nothing, so subscribers keep the last count and id list until the next add or remove.
     */
    override fun clear() {
        this.orders.clear()
        counterOrders.clear()
        totalSum = 0.0
    }

    override fun getBasketChangeListener(): PublishSubject<String> {
        return basketChangeListener
    }

    override fun getBasketCounter(): PublishSubject<Int> {
        return basketItemCounter
    }

    override fun getIdsOrders(): List<Int> {
        return orders.map { order -> order.id }
    }

    override fun getLocalBasketOrders(): List<UiBasketOrder> {
        return orders.filter { it.basketId == -1 }
    }

    override fun getOrderById(orderId: Int): UiBasketOrder? {
        val orderIndex = orders.indexOfFirst {
            it.id == orderId
        }
        return orders.getOrNull(orderIndex)
    }

    override fun getOrders(): ArrayList<UiBasketOrder> {
        val ordersParam = arrayListOf<UiBasketOrder>()

        for (order in orders) {
            ordersParam.add(order.copy())
        }
        return ordersParam
    }

    override fun getSumAllOrders(): Double {
        totalSum = 0.0
        for (order in orders) {
            // For example, price 250 with quantity 2 plus price 100 with quantity 0.5 gives 550.0.
            totalSum += order.price.toDouble() * order.quantity
        }
        return totalSum
    }

    override fun getWeightAllOrders(): Double {
        var result = 0.0

        try {
            // The total is only taken when every weight parses
            var sum = 0.0
            for (order in orders) {
                sum += order.weight.toDouble() * order.quantity
            }
            result = sum
        } catch (e: Exception) {

        }
        // For example, weights 500 with quantity 2 and 1500 with quantity 1 give 2500, returned as
        // 2.5; a failed parse returns 0.0.
        return result / 1000
    }

    override fun increaseOrderCounter(orderId: Int) {
        // Throws if the id never received a counter entry through addOrder or addAllOrders.
        counterOrders[orderId] = counterOrders[orderId]!! + 1
    }


    //Проверка наличия товара в списке закакзаных
    override fun isOrderExist(orderId: Int): Boolean {
        return orders.any {
            it.id == orderId
        }
    }

    //Очистка списка заказанных товаров
    override fun removeAllItems() {
        this.counterOrders.clear()
        this.orders.clear()

        totalSum = 0.0
        basketItemCounter.onNext(orders.size)

        val basketList: List<Int> = orders.map {
            order -> order.id
        }
        val gson = Gson()
        basketChangeListener.onNext(gson.toJson(basketList))
    }

    //Удаление товара из заказа
    override fun removeOrderById(orderId: String) {
        if (orders.isNotEmpty()) {
            // The id is matched by its decimal text, so "42" finds order 42 while " 42" finds
            // nothing; an unmatched id emits nothing.
            if (orders.any { it.id.toString() == orderId }) {
                val order = orders.first { it.id.toString() == orderId }
                this.orders.remove(order)

                basketItemCounter.onNext(orders.size)

                val basketList: List<Int> = orders.map {
                    order -> order.id
                }
                val gson = Gson()
                basketChangeListener.onNext(gson.toJson(basketList))
            }
        }
    }


}
