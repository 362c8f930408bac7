/*
 * Gson request body wrapping RequestScannerDetailsParams in BaseParams under JSON key
 * order_details, the same key RequestOrderDetailsData uses.
 */
package com.tallebex.stroyland.android.ui.models.request.order.order_scanner

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestScannerDetailsData(

        @SerializedName("order_details")
        var request_orders: BaseParams<RequestScannerDetailsParams> = BaseParams()

)
