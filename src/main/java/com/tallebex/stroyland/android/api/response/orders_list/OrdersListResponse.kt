package com.tallebex.stroyland.android.api.response.orders_list

import com.google.gson.annotations.SerializedName

/**
 * [OrdersListResponse] Response data entity
 */

data class OrdersListResponse(

	@SerializedName("request_orders_list")
	val responseOrdersList: OrdersListResponseData = OrdersListResponseData()
)
