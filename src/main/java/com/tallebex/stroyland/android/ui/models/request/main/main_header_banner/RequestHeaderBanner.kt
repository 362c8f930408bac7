/*
 * Gson request body that wraps header-banner parameters under the "request_header_banner" key,
 * starting from a default BaseParams.
 */
package com.tallebex.stroyland.android.ui.models.request.main.main_header_banner

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

data class RequestHeaderBanner(
    @SerializedName("request_header_banner")
    var request_header_banner: BaseParams<RequestHeaderBannerParams> = BaseParams()
)
