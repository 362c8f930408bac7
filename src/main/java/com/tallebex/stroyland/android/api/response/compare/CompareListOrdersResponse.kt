/*
 * Top-level compare list reply, which Gson reads from the request_compare_orders_list key.
 */
package com.tallebex.stroyland.android.api.response.compare

import com.google.gson.annotations.SerializedName

class CompareListOrdersResponse(
    @SerializedName("request_compare_orders_list") val responseCompareOrdersList: CompareListOrdersResponseData
)
