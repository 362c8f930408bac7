/*
 * Gson request body wrapping RequestOrderDetailsParams in BaseParams under the JSON key
 * order_details; the mutable field defaults to BaseParams().
 */
package com.tallebex.stroyland.android.ui.models.request.order.order_detail

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestOrderDetailsData(

        @SerializedName("order_details")
        var request_orders: BaseParams<RequestOrderDetailsParams> = BaseParams()

)
