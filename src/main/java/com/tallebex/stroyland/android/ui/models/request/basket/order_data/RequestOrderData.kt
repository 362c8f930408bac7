/*
 * Wraps the list of basket lines in a BaseParams envelope that Gson serializes under
 * request_order_data.
 */
package com.tallebex.stroyland.android.ui.models.request.basket.order_data

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestOrderData(
    @SerializedName("request_order_data")
    var request_order_data: BaseParams<RequestDataOrderToBasketParams> = BaseParams()
)
