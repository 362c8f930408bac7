/*
 * Holds one pay-system change request, with each field written by Gson under its annotated key.
 */
package com.tallebex.stroyland.android.ui.models.request.payment_change

import com.google.gson.annotations.SerializedName

/**
 * The strings default to empty. inn is nullable so the presenter can pass null for other pay
 * systems.
 */
data class ChangePaySystemParams(
        @SerializedName("orderId")
        var orderId: String = "",
        @SerializedName("paymentId")
        var paymentId: String = "",
        @SerializedName("newSystemId")
        var newSystemId: String = "",
        @SerializedName("inn")
        var inn: String? = ""
)
