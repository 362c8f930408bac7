/*
 * A Gson-parsed pair of the tap string and its relatedSearch string from search JSON.
 */
package com.tallebex.stroyland.android.api.response.search.diginetica

import com.google.gson.annotations.SerializedName

data class DigineticaTap(
    @SerializedName("tap")
    val tap: String = "",
    @SerializedName("relatedSearch")
    val relatedSearch: String = ""
)
