/*
 * Gson writes the BaseParams of pickup parameters under the JSON key request_create_order, not
 * under the property's own name.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestCreateOrderPickup(
    @SerializedName("request_create_order")
    var request_create_order_pickup: BaseParams<RequestCreateOrderPickupParams> = BaseParams()
)
