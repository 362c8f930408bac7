/*
 * Gson body of the delivery zones response, pairing the zones payload with the success flag and
 * error that BaseSuccess and Error require. When fields are missing, success stays false.
 */
package com.tallebex.stroyland.android.api.response.delivery.map.get_zones

import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

import com.google.gson.annotations.SerializedName

data class DeliveryZonesResponseData(
    @SerializedName("data")
    val data: DeliveryZonesData = DeliveryZonesData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError(),
) : BaseSuccess, Error
