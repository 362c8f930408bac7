/*
 * Top-level envelope whose "request_header_banner" object parses into HeaderBannerResponseData,
 * with an empty instance as the default.
 */
package com.tallebex.stroyland.android.api.response.main.banners.header

import com.google.gson.annotations.SerializedName

data class HeaderBannerResponse(
    @SerializedName("request_header_banner")
    val requestHeaderBanner: HeaderBannerResponseData = HeaderBannerResponseData()
)
