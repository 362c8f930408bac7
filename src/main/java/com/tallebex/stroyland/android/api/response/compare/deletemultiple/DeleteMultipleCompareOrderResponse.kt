/*
 * Gson model wrapping the multiple-delete compare reply found under the
 * request_delete_multiple_compare JSON key, mirroring DeleteCompareOrderResponse.
 */
package com.tallebex.stroyland.android.api.response.compare.deletemultiple

import com.google.gson.annotations.SerializedName

data class DeleteMultipleCompareOrderResponse(
    @SerializedName("request_delete_multiple_compare") val responseCompareDeleteMultiple : DeleteMultipleCompareOrderResponseData
)
