/*
 * Request body with only the delivery basket under delivery_data, the same shape as the delivery
 * half of the combined delivery-and-pickup body.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.main

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestDeliveryData(
    @SerializedName("delivery_data")
    var requestDeliveryData: BaseParams<RequestDeliveryParams> = BaseParams()
)
