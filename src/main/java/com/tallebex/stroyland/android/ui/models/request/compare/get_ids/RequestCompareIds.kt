/*
 * Request body whose only JSON key, "request_compare_ids", holds a BaseParams with an untyped Any
 * payload.
 */
package com.tallebex.stroyland.android.ui.models.request.compare.get_ids

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestCompareIds(
    @SerializedName("request_compare_ids")
    var request_compare_ids: BaseParams<Any> = BaseParams()
)
