/*
 * Builds the JSON bodies that the Google Pay API takes for card payments, and the client that
 * sends them. baseRequest supplies the version fields. getIsReadyToPayRequest adds only the bare
 * card method. getPaymentDataRequest adds the card method with gateway tokenization, plus a final
 * transaction in roubles for Russia. Each call builds new JSONObject trees, so a caller may change
 * a result without affecting later requests. createPaymentsClient does not depend on the JSON
 * builders.
 */
package com.tallebex.stroyland.android.utils.payment

import android.content.Context
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import org.json.JSONObject

/**
 * Google Pay request bodies (API version 2.0) for card payments in roubles. The card token goes
 * to the bank gateway under the same merchant that RequestOrderGooglePayParams sends.
 */
object GooglePayRequests {

    /**
     * These go into the tokenization parameters, which only the payment request carries; the
     * readiness check never sends them.
     */
    private const val GATEWAY = "sberbank"
    private const val GATEWAY_MERCHANT_ID = "example_merchant_1"
    private const val COUNTRY_CODE = "RU"
    private const val CURRENCY_CODE = "RUB"

    private val allowedCardNetworks = listOf("MASTERCARD", "VISA")
    private val allowedCardAuthMethods = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

    /**
     * Both public requests start here. JSONObject.put returns the same object, which is what lets
     * every builder in this object keep chaining fields.
     */
    private fun baseRequest(): JSONObject = JSONObject()
        .put("apiVersion", 2)
        .put("apiVersionMinor", 0)

    private fun tokenizationSpecification(): JSONObject = JSONObject()
        .put("type", "PAYMENT_GATEWAY")
        .put(
            "parameters", JSONObject()
                .put("gateway", GATEWAY)
                .put("gatewayMerchantId", GATEWAY_MERCHANT_ID)
        )

    /**
     * Gives the networks and auth methods the user may pay with. The readiness request uses this
     * form alone, without a tokenization block.
     */
    private fun baseCardPaymentMethod(): JSONObject = JSONObject()
        .put("type", "CARD")
        .put(
            "parameters", JSONObject()
                .put("allowedAuthMethods", JSONArray(allowedCardAuthMethods))
                .put("allowedCardNetworks", JSONArray(allowedCardNetworks))
        )

    /**
     * baseCardPaymentMethod returns a new object on every call, so adding tokenization here leaves
     * the readiness request's card method untouched.
     */
    private fun cardPaymentMethod(): JSONObject = baseCardPaymentMethod()
        .put("tokenizationSpecification", tokenizationSpecification())

    // Запрос проверки, может ли пользователь платить через GooglePay
    fun getIsReadyToPayRequest(): JSONObject = baseRequest()
        .put("allowedPaymentMethods", JSONArray().put(baseCardPaymentMethod()))

    // Запрос оплаты на итоговую сумму price
    fun getPaymentDataRequest(price: String): JSONObject = baseRequest()
        .put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod()))
        .put(
            "transactionInfo", JSONObject()
                .put("totalPrice", price)
                .put("totalPriceStatus", "FINAL")
                .put("countryCode", COUNTRY_CODE)
                .put("currencyCode", CURRENCY_CODE)
        )

    /**
     * The client always works against the production environment. A new client is made on each
     * call, so the caller should keep the one it gets.
     */
    fun createPaymentsClient(context: Context): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()
        return Wallet.getPaymentsClient(context, walletOptions)
    }
}
