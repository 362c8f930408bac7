package com.tallebex.stroyland.android.ui.models.manager.delivery

/**
 * Neither method takes arguments or returns a value, so any delivery data must travel outside
 * these calls.
 */
interface DeliveryManagerInterface {

    // Получение пользовательских данных о доставке (заглушка)
    fun getUserData()

    // Сохранение пользовательских данных о доставке (заглушка)
    fun setUserData()
}
