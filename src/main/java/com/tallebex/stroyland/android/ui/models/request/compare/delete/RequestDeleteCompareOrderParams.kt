/*
 * Payload carrying the single integer id for a delete request, written by Gson as id.
 */
package com.tallebex.stroyland.android.ui.models.request.compare.delete

import com.google.gson.annotations.SerializedName

data class RequestDeleteCompareOrderParams(
    @SerializedName("id")
    var id: Int
)
