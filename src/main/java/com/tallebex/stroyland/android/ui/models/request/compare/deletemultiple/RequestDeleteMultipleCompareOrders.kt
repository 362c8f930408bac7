/*
 * Request body whose only JSON key, "request_delete_multiple_compare", wraps the list of ids to
 * delete inside a BaseParams.
 */
package com.tallebex.stroyland.android.ui.models.request.compare.deletemultiple

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestDeleteMultipleCompareOrders(
    @SerializedName("request_delete_multiple_compare")
    var request_delete_multiple_compare: BaseParams<RequestDeleteMultipleCompareOrdersParams> = BaseParams()
)
