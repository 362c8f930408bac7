/*
 * Request body for adding several compare entries in one call; Gson nests
 * RequestAddMultipleCompareOrdersParams inside BaseParams under the key
 * request_add_multiple_compare.
 */
package com.tallebex.stroyland.android.ui.models.request.compare.addmultiple

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestAddMultipleCompareOrders(
    @SerializedName("request_add_multiple_compare")
    var request_add_multiple_compare: BaseParams<RequestAddMultipleCompareOrdersParams> = BaseParams()
)
