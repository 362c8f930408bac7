package com.tallebex.stroyland.android.ui.models.manager.favorite

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

import com.google.gson.Gson

import rx.subjects.PublishSubject

/*
    Класс, отвечающий за логику избранных заказов,
    здесь и в дальнейшем описывается функционал сохранения в кэш и получении данных.
*/
class FavoriteManager : FavoriteManagerInterface {
    // Локальное хранилище избранных заказов
    private val favoriteListItems = ArrayList<UiBasketOrder>()

    // Следит за количеством избранных заказов
    private val favoriteItemCounter = PublishSubject.create<Int>()

    // Передаёт список ID избранных заказов в виде JSON-строки при каждом изменении
    private val favoriteChangeListener = PublishSubject.create<String>()

    // Возвращает копии сохраненных избранных заказов из кэша
    override fun getFavoriteList(): ArrayList<UiBasketOrder> {
        // copy() duplicates each order shallowly, so callers can change the returned list and its
        // orders without touching the cache.
        return ArrayList(favoriteListItems.map { it.copy() })
    }

    // Возвращает PublishSubject, в который передается количество избранных заказов
    override fun getFavoriteCounter():  PublishSubject<Int> {
        return favoriteItemCounter
    }

    // Добавляет избранный заказ в кэш и проверяет результат операции.
    // Возвращает false в том случае, если заказ с таким же ID уже есть в кэше, или значение
    // его ID - нулевое
    override fun addNewFavoriteOrder(item: UiBasketOrder): Boolean {
        // An ID of 0 is rejected, and an existing ID keeps the stored order; the new item is
        // dropped and nothing is emitted.
        return if (!favoriteListItems.any { it.id == item.id } && item.id != 0) {
            favoriteListItems.add(item)
            favoriteItemCounter.onNext(favoriteListItems.size)
            // The JSON is the full ID list after the change, for example "[5,7]", not only the
            // added ID.
            favoriteChangeListener.onNext(Gson().toJson((favoriteListItems.map { it.id })))
            true
        } else {
            false
        }
    }

    // Добавляет массив избранных заказов в кэш
    override fun addAllOrders(orders: ArrayList<UiBasketOrder>) {
        // Unlike addNewFavoriteOrder, this neither skips duplicate IDs nor rejects ID 0, and it
        // emits once after the whole batch.
        orders.forEach {
            favoriteListItems.add(it)
        }
        // Here the ID list is emitted before the counter, the reverse of the other mutators.
        favoriteChangeListener.onNext(Gson().toJson((favoriteListItems.map { it.id })))
        favoriteItemCounter.onNext(favoriteListItems.size)
    }

    // Удаляет заказ из кэша
    override fun removeOrderFromFavorite(id: Int) {
        // An unknown ID changes nothing and emits nothing.
        if (favoriteListItems.any { it.id == id }) {
            val foundIdx = favoriteListItems.indexOfFirst { it.id == id }
            // Only the first order with this ID is removed; any later duplicate stays.
            favoriteListItems.removeAt(foundIdx)
            favoriteItemCounter.onNext(favoriteListItems.size)
            favoriteChangeListener.onNext(Gson().toJson((favoriteListItems.map { it.id })))
        }
    }

    // Удаляет все заказы из кэша, в том числе и локальные
    override fun removeAllOrders() {
           // Emits even when the cache was already empty, so subscribers get 0 and "[]".
           favoriteListItems.clear()
           favoriteItemCounter.onNext(favoriteListItems.size)
           favoriteChangeListener.onNext(Gson().toJson((favoriteListItems.map { it.id })))
    }

    // Возвращает PublishSubject, передающий JSON-строку с ID избранных заказов
    override fun getFavoriteChangeListener(): PublishSubject<String> {
        return favoriteChangeListener
    }

    // Возвращает статус заказа по ID (избранный или не избранный)
    override fun getFavoriteOrderStatus(order: UiBasketOrder): Boolean {
        // Compares by ID only, so a different instance with the same ID counts as favorite.
        return favoriteListItems.any { it.id == order.id }
    }

    // Возвращает массив всех локальных избранных заказов. Локальные заказы отличаются тем,
    // что их basketID установлен в -1
    override fun getLocalFavoriteOrders(): ArrayList<UiBasketOrder> {
        // Returns the cached instances themselves, not copies as getFavoriteList does.
        return ArrayList(favoriteListItems.filter { it.basketId == -1 })
    }

    // Удаляет переданные заказы из кэша
    override fun removeFavoriteOrders(orders: ArrayList<UiBasketOrder>) {
        // Each passed order removes at most one cached order with its ID; IDs not in the cache are
        // skipped.
        orders.forEach { singleOrder ->
            if (favoriteListItems.any { it.id == singleOrder.id }) {
                favoriteListItems.remove(favoriteListItems.first {
                    it.id == singleOrder.id
                })
            }
        }
        // Emits after the batch even if nothing was removed.
        favoriteItemCounter.onNext(favoriteListItems.size)
        favoriteChangeListener.onNext(Gson().toJson((favoriteListItems.map { it.id })))
    }

    // Возвращает true, если в кэше есть заказ с таким ID
    override fun isFavoriteOrderExist(orderId: Int): Boolean {
        return favoriteListItems.any { it.id == orderId }
    }

    // Возвращает избранный заказ по его ID. Если заказ не найден, то null
    override fun getFavoriteItemById(orderId: Int): UiBasketOrder? {
        return favoriteListItems.firstOrNull { it.id == orderId }
    }

    // Возвращает массив ID сохраненных заказов
    override fun getOrdersId(): List<Int> = favoriteListItems.map { it.id }

}
