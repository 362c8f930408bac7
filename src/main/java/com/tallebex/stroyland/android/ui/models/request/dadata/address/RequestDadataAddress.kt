/*
 * Gson-serialized address query; the defaults give an empty query string and a count of zero.
 */
package com.tallebex.stroyland.android.ui.models.request.dadata.address

import com.google.gson.annotations.SerializedName

data class RequestDadataAddress(
    @SerializedName("query") val query: String = "",
    @SerializedName("count") val count: Int = 0
)
