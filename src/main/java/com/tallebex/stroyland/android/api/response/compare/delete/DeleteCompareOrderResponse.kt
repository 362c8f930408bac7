/*
 * Gson model wrapping the delete-compare reply found under the request_delete_compare JSON key.
 */
package com.tallebex.stroyland.android.api.response.compare.delete

import com.google.gson.annotations.SerializedName

class DeleteCompareOrderResponse(
    @SerializedName("request_delete_compare") val responseCompareDelete : DeleteCompareOrderResponseData
)
