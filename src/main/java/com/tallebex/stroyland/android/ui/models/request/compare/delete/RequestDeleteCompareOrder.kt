/*
 * Request body for deleting one compare entry; Gson nests RequestDeleteCompareOrderParams inside
 * BaseParams under the key request_delete_compare.
 */
package com.tallebex.stroyland.android.ui.models.request.compare.delete

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestDeleteCompareOrder(
    @SerializedName("request_delete_compare")
    var request_delete_compare: BaseParams<RequestDeleteCompareOrderParams> = BaseParams()
)
