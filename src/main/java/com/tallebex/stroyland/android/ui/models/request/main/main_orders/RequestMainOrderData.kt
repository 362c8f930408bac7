/*
 * Orders request body: wraps RequestMainOrderParams, with its filter, sort and paging, under the
 * "request_orders" key for Gson.
 */
package com.tallebex.stroyland.android.ui.models.request.main.main_orders

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

data class RequestMainOrderData(
    @SerializedName("request_orders")
    var request_orders: BaseParams<RequestMainOrderParams> = BaseParams()
)
