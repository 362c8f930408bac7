/*
 * Payload holding a list of integer ids, which Gson writes as a JSON array under the key id.
 */
package com.tallebex.stroyland.android.ui.models.request.compare.addmultiple

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class RequestAddMultipleCompareOrdersParams(
    @SerializedName("id")
    var id: ArrayList<Int>
)
