/*
 * Gson model wrapping the compare-ids reply under the request_compare_ids JSON key.
 */
package com.tallebex.stroyland.android.api.response.compare.get_ids

import com.google.gson.annotations.SerializedName

data class CompareIdsResponse(
    @SerializedName("request_compare_ids") val responseCompareIds : CompareIdsResponseData
)
