/*
 * Reads the minimal order under the key request_minimal_order; unlike the others, its field is
 * mutable.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class MinimalOrderResponse(
	@field:SerializedName("request_minimal_order")
	var minimalOrder: MinimalOrder = MinimalOrder()
)
