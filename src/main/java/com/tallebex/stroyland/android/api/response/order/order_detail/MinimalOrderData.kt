/*
 * Carries the minimal order limit, 0.0 when the JSON omits it.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class MinimalOrderData(
    @field:SerializedName("limit")
    val limit: Double = 0.0
)
