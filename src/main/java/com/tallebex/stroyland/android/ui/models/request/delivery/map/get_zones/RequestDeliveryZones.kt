/*
 * Gson request body that puts a BaseParams with a Unit type argument, which carries no parameter
 * payload, under the key "request_delivery_zones".
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.map.get_zones

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestDeliveryZones(
    @SerializedName("request_delivery_zones")
    var request_delivery_zones: BaseParams<Unit> = BaseParams()
)
