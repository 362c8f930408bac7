/*
 * Gson model that holds the order detail under request_order_detail; if the key is absent, an
 * empty default is used.
 */
package com.tallebex.stroyland.android.api.response.orders_list.detail

import com.google.gson.annotations.SerializedName

data class OrdersListDetailResponse(

    @SerializedName("request_order_detail")
    val responseOrderDetail: OrdersListDetailResponseData = OrdersListDetailResponseData()

)
