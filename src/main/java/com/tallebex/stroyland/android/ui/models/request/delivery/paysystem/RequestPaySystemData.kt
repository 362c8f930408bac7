/*
 * Gson request body that wraps RequestPaySystemDataParams in BaseParams under the key
 * "request_delivery_paysystem_data".
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.paysystem

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

/**
 * The default is an empty BaseParams, so callers fill it in before sending.
 */
data class RequestPaySystemData(
    @SerializedName("request_delivery_paysystem_data")
    var request_delivery_paysystem_data: BaseParams<RequestPaySystemDataParams> = BaseParams()
)
