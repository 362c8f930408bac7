package com.tallebex.stroyland.android.ui.models.manager.googlepay

import android.app.Activity

import com.google.android.gms.wallet.PaymentData

import rx.subjects.PublishSubject

/**
 * createPay only starts the flow; the PaymentData must be passed back through sendStatusPayment
 * for getPayChangeListener subscribers to receive it.
 */
interface GooglePayManagerInterface {

    // Запускает оплату через GooglePay; результат приходит в activity с указанным requestCode
    fun createPay(price: Float, activity: Activity, requestCode: Int)

    // Передает данные платежа слушателям
    fun sendStatusPayment(paymentData: PaymentData?)

    // Возвращает токен платежа. Если данных нет или их не удалось разобрать, возвращает null
    fun getToken(paymentData: PaymentData): String?

    // Возвращает описание платежа в виде строки. Если данных нет или их не удалось разобрать, возвращает null
    fun getPaymentDescription(paymentData: PaymentData): String?

    // Устанавливает слушатель доступности GooglePay для текущего клиента
    fun setReadyPayListener(callback: (Boolean) -> Unit)

    // Возвращает PublishSubject с данными выполненных платежей
    fun getPayChangeListener(): PublishSubject<PaymentData>
}
