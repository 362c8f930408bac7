/*
 * Wraps RequestSearchFastParams in BaseParams under the JSON key request_search_fast, starting
 * from a default BaseParams instance.
 */
package com.tallebex.stroyland.android.ui.models.request.search.fast

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestSearchFast (
    @SerializedName("request_search_fast")
    var request_search_fast: BaseParams<RequestSearchFastParams> = BaseParams()
)
