/*
 * Gson request body that nests the order-detail parameters, wrapped in BaseParams, under the
 * single JSON key request_order_detail.
 */
package com.tallebex.stroyland.android.ui.models.request.orders_list.order_detail

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestOrderDetail(
    @SerializedName("request_order_detail")
    var request_order_detail: BaseParams<RequestOrderDetailParams> = BaseParams()
)
