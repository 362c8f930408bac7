/*
 * Top-level envelope that reads the request_delivery_paysystem_data key into a PaySystemData.
 */
package com.tallebex.stroyland.android.api.response.delivery.paysystem

import com.google.gson.annotations.SerializedName

data class PaySystemDataResponse(

    @SerializedName("request_delivery_paysystem_data")
    val response: PaySystemData = PaySystemData()

)
