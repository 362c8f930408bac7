/*
 * Gson request body nesting BaseParams of Any under the JSON key request_minimal_order, defaulting
 * to a no-argument BaseParams().
 */
package com.tallebex.stroyland.android.ui.models.request.order.minimal_orders

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestMinimalOrder(

        @SerializedName("request_minimal_order")
        var minimalOrderData: BaseParams<Any> = BaseParams()

)
