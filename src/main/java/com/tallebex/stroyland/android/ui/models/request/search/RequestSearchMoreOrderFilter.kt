/*
 * Gson body holding one search string, which defaults to empty.
 */
package com.tallebex.stroyland.android.ui.models.request.search

import com.google.gson.annotations.SerializedName

data class RequestSearchMoreOrderFilter (
    @SerializedName("search")
    var search: String = ""
)
