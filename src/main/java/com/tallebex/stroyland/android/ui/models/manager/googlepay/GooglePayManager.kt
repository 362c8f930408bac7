/*
 * Wraps Google Pay for the app. createPay turns a price into a payment request and passes the task
 * to AutoResolveHelper, which returns the outcome to the given activity under requestCode. Payment
 * data given to sendStatusPayment goes to subscribers of the subject from getPayChangeListener.
 * getToken and getPaymentDescription each read one field from its JSON. setReadyPayListener checks
 * asynchronously whether Google Pay can be used and reports a Boolean to the callback.
 */
package com.tallebex.stroyland.android.ui.models.manager.googlepay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.utils.payment.GooglePayRequests

import org.json.JSONException
import org.json.JSONObject

import rx.subjects.PublishSubject

import timber.log.Timber

/**
 * Suppresses the StaticFieldLeak lint warning raised because the class keeps a Context in a field.
 */
@SuppressLint("StaticFieldLeak")
class GooglePayManager : GooglePayManagerInterface {
    /**
     * Not assigned in this class; createPay and setReadyPayListener read it, and reading it unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    // Передает данные платежа, выполненного через GooglePay
    private val paySuccessListener = PublishSubject.create<PaymentData>()

    init {
        // Hands this instance to the app component at construction, before any method can run.
        StroylandApp.appComponent.inject(this)
    }

    // Запускает оплату через GooglePay; результат приходит в activity с указанным requestCode
    override fun createPay(price: Float, activity: Activity, requestCode: Int) {
        val paymentsClient = GooglePayRequests.createPaymentsClient(context)
        // Price is scaled by 100 and sent as a Float string, so 12.5 becomes the amount "1250.0".
        val request = GooglePayRequests.getPaymentDataRequest((price * 100).toString())
        val task: Task<PaymentData> = paymentsClient.loadPaymentData(
            PaymentDataRequest.fromJson(request.toString())
        )
        task.let {
            // Shows the Google Pay sheet and delivers the result to the activity's
            // onActivityResult with requestCode.
            AutoResolveHelper.resolveTask(task, activity, requestCode)
        }
    }

    // Передает данные платежа слушателям
    override fun sendStatusPayment(paymentData: PaymentData?) {
        // Null is forwarded as is, so subscribers must handle a null item.
        paySuccessListener.onNext(paymentData)
    }

    // Возвращает токен платежа. Если данных нет или их не удалось разобрать, возвращает null
    override fun getToken(paymentData: PaymentData): String? {
        paymentData.toJson()?.let {
            try {
                val paymentInformation = JSONObject(it)
                val paymentMethodData = paymentInformation.getJSONObject("paymentMethodData")

                // Reads paymentMethodData.tokenizationData.token; a missing key throws
                // JSONException, which is logged and ends in null.
                val token = paymentMethodData
                    .getJSONObject("tokenizationData")
                    .getString("token")
                return token
            } catch (e: JSONException) {
                Timber.e(e)
            }
        }
        return null
    }

    // Возвращает описание платежа в виде строки. Если данных нет или их не удалось разобрать, возвращает null
    override fun getPaymentDescription(paymentData: PaymentData): String? {
        // If toJson returns null, the block is skipped and null is returned.
        paymentData.toJson()?.let {
            try {
                val paymentInformation = JSONObject(it)
                val paymentMethodData = paymentInformation.getJSONObject("paymentMethodData")

                val description = paymentMethodData.getString("description")
                return description
            } catch (e: JSONException) {
                Timber.e(e)
            }
        }
        return null
    }

    // Устанавливает слушатель доступности GooglePay для текущего клиента
    override fun setReadyPayListener(callback: (Boolean) -> Unit) {
        // A new PaymentsClient is built on every call; the callback fires later, when the
        // readiness task completes.
        checkIsReadyGooglePay(GooglePayRequests.createPaymentsClient(context), callback)
    }

    // Возвращает PublishSubject с данными выполненных платежей
    override fun getPayChangeListener(): PublishSubject<PaymentData> {
        return paySuccessListener
    }

    // Проверка доступности оплаты через GooglePay
    private fun checkIsReadyGooglePay(paymentsClient: PaymentsClient, callback: (Boolean) -> Unit) {
        val request = GooglePayRequests.getIsReadyToPayRequest()
        val task = paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(request.toString()))
        task.addOnCompleteListener(PayReadyCallback(callback))
    }

    // Колбэк для проверки доступности Google Pay
    private class PayReadyCallback(private val callback: (Boolean) -> Unit) : OnCompleteListener<Boolean> {
        override fun onComplete(task: Task<Boolean>) {
            try {
                // getResult rethrows a failure of type ApiException, so a failed check lands in
                // the catch block.
                if (task.getResult(ApiException::class.java)) {
                    callback(true)
                } else {
                    callback(false)
                }
            } catch (e: ApiException) {
                e.printStackTrace()
                // API failures are reported as not ready instead of propagating.
                callback(false)
            }
        }
    }
}
