/*
 * Generic JSON envelope that pairs a method name with a typed params payload.
 */
package com.tallebex.stroyland.android.ui.models.request.base

import com.google.gson.annotations.SerializedName

open class BaseParams<T>(
    @SerializedName("method")
    var method: String = "",
    @SerializedName("params")
    var params: T? = null
)
