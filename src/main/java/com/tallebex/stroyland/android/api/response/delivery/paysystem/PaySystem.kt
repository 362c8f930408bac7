/*
 * Gson model holding the list of payment systems, which stays empty when the key is missing.
 */
package com.tallebex.stroyland.android.api.response.delivery.paysystem

import com.google.gson.annotations.SerializedName

data class PaySystem(

    @SerializedName("paySystem")
    val paySystem: List<PaySystemItem> = arrayListOf()

)
