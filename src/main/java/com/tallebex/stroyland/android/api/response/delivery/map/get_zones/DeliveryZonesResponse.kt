package com.tallebex.stroyland.android.api.response.delivery.map.get_zones

import com.google.gson.annotations.SerializedName

/**
 * Ответ запроса расчёта зоны доставки
 */
data class DeliveryZonesResponse(
    @SerializedName("request_delivery_zones")
    val response: DeliveryZonesResponseData = DeliveryZonesResponseData()
)
