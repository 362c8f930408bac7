/*
 * Wraps the banners payload found under the request_get_banners JSON key.
 */
package com.tallebex.stroyland.android.api.response.banners

import com.google.gson.annotations.SerializedName

data class BannersResponse(
    @SerializedName("request_get_banners")
    val responseGetBanners: BannersResponseData
)
