package com.tallebex.stroyland.android.ui.models.request.sber_pay

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

/**
 * Gson writes this under "request_order_sber_pay", the key the answer
 * (OrderSberRegisterResponse) comes back under.
 */
data class RequestOrderSberPay(
    @SerializedName("request_order_sber_pay")
    var requestOrderSberPay: BaseParams<RequestOrderSberPayParams> = BaseParams()
)
