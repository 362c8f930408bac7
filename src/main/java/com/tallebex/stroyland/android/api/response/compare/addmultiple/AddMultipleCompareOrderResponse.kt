/*
 * Wraps the multiple-add compare result, which Gson reads from the request_add_multiple_compare
 * key.
 */
package com.tallebex.stroyland.android.api.response.compare.addmultiple

import com.google.gson.annotations.SerializedName

data class AddMultipleCompareOrderResponse(
    @SerializedName("request_add_multiple_compare")
    val responseCompareAddMultiple: AddMultipleCompareOrderResponseData
)
