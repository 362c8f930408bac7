/*
 * Gson request body that sends banner lookup parameters under the "request_get_banners" key.
 */
package com.tallebex.stroyland.android.ui.models.request.banners

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

/**
 * The default envelope has an empty method and null params until they are filled in.
 */
data class RequestGerBanners(
    @SerializedName("request_get_banners")
    var request_get_banners: BaseParams<RequestGerBannersParams> = BaseParams()
)
