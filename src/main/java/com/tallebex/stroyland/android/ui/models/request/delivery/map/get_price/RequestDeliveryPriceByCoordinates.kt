/*
 * Top-level body for asking a delivery price by map coordinates; Gson writes its wrapped
 * parameters under request_delivery_price_by_coordinate.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.map.get_price

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestDeliveryPriceByCoordinates(
    @SerializedName("request_delivery_price_by_coordinate")
    var request_delivery_price_by_coordinate: BaseParams<RequestDeliveryPriceByCoordinatesParams> = BaseParams()
)
