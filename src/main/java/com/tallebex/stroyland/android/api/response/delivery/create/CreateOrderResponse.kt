/*
 * Wraps the create-order reply found under the request_create_order key.
 */
package com.tallebex.stroyland.android.api.response.delivery.create

import com.google.gson.annotations.SerializedName

data class CreateOrderResponse(
  @SerializedName("request_create_order") val response: CreateOrder = CreateOrder(),
)
