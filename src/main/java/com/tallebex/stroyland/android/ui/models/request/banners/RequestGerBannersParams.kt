/*
 * Carries optional section and product ids, both strings, that select which banners a request asks
 * for.
 */
package com.tallebex.stroyland.android.ui.models.request.banners

import com.google.gson.annotations.SerializedName

data class RequestGerBannersParams(
    @SerializedName("sectionid")
    var sectionId: String? = null,
    @SerializedName("productid")
    var productId: String? = null
)
