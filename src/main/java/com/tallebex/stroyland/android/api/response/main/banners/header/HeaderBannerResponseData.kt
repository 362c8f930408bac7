/*
 * Pairs the banner rows under "data" with a "success" flag, overriding BaseSuccess; unlike the FAQ
 * wrapper, it carries no error object.
 */
package com.tallebex.stroyland.android.api.response.main.banners.header

import com.tallebex.stroyland.android.api.response.base.BaseSuccess

import com.google.gson.annotations.SerializedName

data class HeaderBannerResponseData(
    @SerializedName("data")
    val data: HeaderBannerData = HeaderBannerData(),
    @SerializedName("success")
    override val success: Boolean = false
): BaseSuccess
