/*
 * Holds the single "type" field sent inside a header-banner request's BaseParams.
 */
package com.tallebex.stroyland.android.ui.models.request.main.main_header_banner

import com.google.gson.annotations.SerializedName

data class RequestHeaderBannerParams(
    @SerializedName("type")
    var type: String = ""
)
