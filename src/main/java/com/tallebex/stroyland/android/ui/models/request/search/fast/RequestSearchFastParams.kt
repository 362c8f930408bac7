/*
 * Query text nested inside RequestSearchFast's BaseParams; defaults to empty.
 */
package com.tallebex.stroyland.android.ui.models.request.search.fast

import com.google.gson.annotations.SerializedName

data class RequestSearchFastParams (
    @SerializedName("query")
    var query: String = ""
)
