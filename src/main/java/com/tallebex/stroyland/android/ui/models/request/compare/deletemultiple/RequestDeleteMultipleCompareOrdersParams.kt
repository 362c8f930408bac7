/*
 * Holds the ids sent for bulk deletion, serialized by Gson under key "id".
 */
package com.tallebex.stroyland.android.ui.models.request.compare.deletemultiple

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class RequestDeleteMultipleCompareOrdersParams(
    @SerializedName("id")
    var id : ArrayList<Int>
)
