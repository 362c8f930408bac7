/*
 * Wraps the add-compare result, which Gson reads from the request_add_compare key.
 */
package com.tallebex.stroyland.android.api.response.compare.add

import com.google.gson.annotations.SerializedName

data class AddCompareOrderResponse(
    @SerializedName("request_add_compare")
    val responseCompareAdd: AddCompareOrderResponseData
)
