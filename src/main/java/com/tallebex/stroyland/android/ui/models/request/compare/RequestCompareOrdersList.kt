/*
 * Gson request body that nests the compare-orders parameters under the JSON key
 * request_compare_orders_list.
 */
package com.tallebex.stroyland.android.ui.models.request.compare

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

/**
 * Each instance gets its own default BaseParams.
 */
data class RequestCompareOrdersList(
        @SerializedName("request_compare_orders_list")
        var request_compare_orders_list: BaseParams<RequestCompareOrdersParams> = BaseParams()
)
