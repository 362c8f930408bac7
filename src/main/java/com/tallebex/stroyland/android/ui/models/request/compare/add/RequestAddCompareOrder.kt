/*
 * Request body for adding one compare entry; Gson nests RequestAddCompareOrderParams inside
 * BaseParams under the key request_add_compare.
 */
package com.tallebex.stroyland.android.ui.models.request.compare.add

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestAddCompareOrder(
    @SerializedName("request_add_compare")
    var request_add_compare: BaseParams<RequestAddCompareOrderParams> = BaseParams()
)
