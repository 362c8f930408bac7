/*
 * Top-level request wrapper holding an empty data object and a typed query payload.
 */
package com.tallebex.stroyland.android.ui.models.request.base

import com.google.gson.annotations.SerializedName

data class BaseRequest<T>(
    @SerializedName("data") val data: Data = Data(),
    @SerializedName("query") var query: T? = null
)
