/*
 * Top-level body that Gson fills, with the minimal-version result nested under the key
 * request_minimal_version.
 */
package com.tallebex.stroyland.android.api.response.version

import com.google.gson.annotations.SerializedName

data class MinimalVersionResponse(
        @SerializedName("request_minimal_version") val responseMinimalVersion: ResponseMinimalVersionData = ResponseMinimalVersionData()
)
