/*
 * Wraps the delivery cost parameters in a BaseParams envelope, and Gson writes it under the JSON
 * key delivery_price instead of the property name.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.cost

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestDeliveryCost(
    @SerializedName("delivery_price")
    var request_delivery_cost: BaseParams<RequestDeliveryCostParams> = BaseParams()
)
