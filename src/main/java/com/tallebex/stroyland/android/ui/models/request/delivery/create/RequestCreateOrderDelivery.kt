/*
 * Wraps the order creation parameters in a BaseParams envelope, and Gson writes it under
 * request_create_order instead of the property name.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.create

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestCreateOrderDelivery(
    @SerializedName("request_create_order")
    var request_create_order_delivery: BaseParams<RequestCreateOrderDeliveryParams> = BaseParams()
)
