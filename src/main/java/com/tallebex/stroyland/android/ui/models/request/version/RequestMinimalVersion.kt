/*
 * Wraps a BaseParams<Any> under the fixed JSON key request_minimal_version, so renaming the
 * property keeps Gson's key.
 */
package com.tallebex.stroyland.android.ui.models.request.version

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestMinimalVersion (
    @SerializedName("request_minimal_version")
    var request_minimal_version: BaseParams<Any> = BaseParams()
)
