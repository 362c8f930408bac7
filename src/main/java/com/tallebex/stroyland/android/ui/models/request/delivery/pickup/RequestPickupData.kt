/*
 * Gson request body that wraps pickup parameters in BaseParams under the JSON key "pickup_data".
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.pickup

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestPickupData(
    @SerializedName("pickup_data")
    var requestPickupData: BaseParams<RequestPickupParams> = BaseParams()
)
