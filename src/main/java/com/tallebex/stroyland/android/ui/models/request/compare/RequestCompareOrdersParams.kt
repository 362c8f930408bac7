/*
 * Parameters for the compare-orders list request: an optional filter, an optional additionalFields
 * string and a required navigation object.
 */
package com.tallebex.stroyland.android.ui.models.request.compare

import com.tallebex.stroyland.android.ui.models.request.main.main_orders.RequestMainOrderNav

import com.google.gson.annotations.SerializedName

/**
 * Only nav lacks a default, so every constructor call must pass it.
 */
data class RequestCompareOrdersParams(
        @SerializedName("filter")
        var filter: RequestCompareOrdersFilter? = null,
        @SerializedName("additionalFields")
        var additionalFields: String? = null,
        @SerializedName("nav")
        var nav: RequestMainOrderNav
)
