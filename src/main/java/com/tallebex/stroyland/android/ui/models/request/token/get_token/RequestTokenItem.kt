/*
 * Holds client credentials and device details that RequestToken carries inside BaseParams; each
 * property serializes under its own name.
 */
package com.tallebex.stroyland.android.ui.models.request.token.get_token

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string, so it can be built with no arguments, and unset values
 * serialize as empty strings.
 */
data class RequestTokenItem(
    @SerializedName("clientId")
    var clientId: String = "",
    @SerializedName("clientSecret")
    var clientSecret: String = "",
    @SerializedName("deviceId")
    var deviceId: String = "",
    @SerializedName("deviceName")
    var deviceName: String = "",
    @SerializedName("platform")
    var platform: String = "",
    @SerializedName("platformVersion")
    var platformVersion: String = "",
    @SerializedName("android_versions")
    var android_versions: String = "",
)
