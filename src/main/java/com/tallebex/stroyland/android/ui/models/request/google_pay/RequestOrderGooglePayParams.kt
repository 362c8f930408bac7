package com.tallebex.stroyland.android.ui.models.request.google_pay

import com.tallebex.stroyland.android.utils.paper.PaperPref

import com.google.gson.annotations.SerializedName

/**
 * returnUrl's default calls PaperPref.baseUrl each time an instance is built without it.
 * orderNumber, amount and googleToken (sent as "paymentToken") have no defaults and must be given.
 */
data class RequestOrderGooglePayParams(
    @SerializedName("merchant")
    var merchant: String = "example_merchant_1",
    @SerializedName("orderNumber")
    var orderNumber: String,
    @SerializedName("amount")
    var amount: Double,
    @SerializedName("returnUrl")
    var returnUrl: String = PaperPref.baseUrl,
    @SerializedName("paymentToken")
    var googleToken: String
)
