/*
 * Error id and name read from JSON, with id defaulting to 0 when its key is missing.
 */
package com.tallebex.stroyland.android.api.response.base

import com.google.gson.annotations.SerializedName

data class ResponseError(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = ""
)
