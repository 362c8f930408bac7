package com.tallebex.stroyland.android.api.response.delivery.map.get_price

import com.google.gson.annotations.SerializedName

/**
 * Ответ запроса расчёта стоимости доставки по координатам
 */
data class DeliveryPriceCoordinateResponse(
    @SerializedName("request_delivery_price_by_coordinate")
    val response: DeliveryPriceCoordinateResponseData = DeliveryPriceCoordinateResponseData()
)
