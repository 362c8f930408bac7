/*
 * Payload carrying a single integer id, which Gson writes under the JSON key id.
 */
package com.tallebex.stroyland.android.ui.models.request.compare.add

import com.google.gson.annotations.SerializedName

data class RequestAddCompareOrderParams(
    @SerializedName("id")
    var id: Int
)
