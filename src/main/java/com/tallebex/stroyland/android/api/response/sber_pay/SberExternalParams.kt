/*
 * Optional extra parameters in the registration payload: a deep link, a bank invoice id and an
 * inactive flag, each nullable.
 */
package com.tallebex.stroyland.android.api.response.sber_pay

import com.google.gson.annotations.SerializedName

data class SberExternalParams(
        @SerializedName("sbolDeepLink")
        val sbolDeepLink: String?,

        @SerializedName("sbolBankInvoiceId")
        val sbolBankInvoiceId: String?,

        @SerializedName("sbolInactive")
        val sbolInactive: Boolean?,
)
