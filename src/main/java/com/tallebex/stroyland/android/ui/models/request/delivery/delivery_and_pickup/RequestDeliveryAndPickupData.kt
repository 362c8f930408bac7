/*
 * Request body that sends a delivery basket and pickup parameters together, each wrapped in
 * BaseParams and written by Gson under delivery_data and pickup_data.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.delivery_and_pickup

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.tallebex.stroyland.android.ui.models.request.delivery.main.RequestDeliveryParams
import com.tallebex.stroyland.android.ui.models.request.delivery.pickup.RequestPickupParams

import com.google.gson.annotations.SerializedName

/**
 * Both fields start as new BaseParams objects, so neither is null.
 */
data class RequestDeliveryAndPickupData(
    @SerializedName("delivery_data")
    var requestDeliveryData: BaseParams<RequestDeliveryParams> = BaseParams(),
    @SerializedName("pickup_data")
    var requestPickupData: BaseParams<RequestPickupParams> = BaseParams()
)
