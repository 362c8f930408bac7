package com.tallebex.stroyland.android.ui.models.manager.favorite

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

import rx.subjects.PublishSubject

/**
 * The two PublishSubject getters replay nothing, so a subscriber only sees changes made after it
 * subscribes.
 */
interface FavoriteManagerInterface {

    // Возвращает копии сохраненных избранных заказов из кэша
    fun getFavoriteList(): ArrayList<UiBasketOrder>

    // Добавляет массив избранных заказов в кэш
    fun addAllOrders(orders: ArrayList<UiBasketOrder>)

    // Возвращает PublishSubject, в который передается количество избранных заказов
    fun getFavoriteCounter(): PublishSubject<Int>

    // Добавляет избранный заказ в кэш и проверяет результат операции.
    // Возвращает false в том случае, если заказ с таким же ID уже есть в кэше, или значение
    // его ID - нулевое
    fun addNewFavoriteOrder(item: UiBasketOrder): Boolean

    // Удаляет заказ из кэша
    fun removeOrderFromFavorite(id: Int)

    // Возвращает PublishSubject, передающий JSON-строку с ID избранных заказов
    fun getFavoriteChangeListener(): PublishSubject<String>

    // Удаляет все заказы из кэша, в том числе и локальные
    fun removeAllOrders()

    // Возвращает статус заказа по ID (избранный или не избранный)
    fun getFavoriteOrderStatus(order: UiBasketOrder): Boolean

    // Возвращает массив всех локальных избранных заказов. Локальные заказы отличаются тем,
    // что их basketID установлен в -1
    fun getLocalFavoriteOrders(): ArrayList<UiBasketOrder>

    // Удаляет переданные заказы из кэша
    fun removeFavoriteOrders(orders: ArrayList<UiBasketOrder>)

    // Возвращает true, если в кэше есть заказ с таким ID
    fun isFavoriteOrderExist(orderId: Int): Boolean

    // Возвращает избранный заказ по его ID. Если заказ не найден, то null
    fun getFavoriteItemById(orderId: Int): UiBasketOrder?

    // Возвращает массив ID сохраненных заказов
    fun getOrdersId(): List<Int>
}
