package com.tallebex.stroyland.android.ui.models.request.sber_pay

import com.tallebex.stroyland.android.utils.paper.PaperPref

import com.google.gson.annotations.SerializedName

/**
 * Registers an order with Sber Pay. app2app asks for a bank invoice the bank app opens by deep
 * link; without it the bank pushes the payment to the given phone. Registering pays nothing: the
 * status is read later with getOrderStatusPay.
 */
data class RequestOrderSberPayParams(
    @SerializedName("orderNumber")
    var orderNumber: String,
    @SerializedName("amount")
    var amount: Float,
    @SerializedName("returnUrl")
    var returnUrl: String = PaperPref.baseUrl,
    @SerializedName("app2app")
    var app2app: Boolean,
    @SerializedName("phone")
    var phone: String? = null
)
