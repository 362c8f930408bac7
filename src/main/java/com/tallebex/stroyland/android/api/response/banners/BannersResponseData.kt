/*
 * Carries header banner data with the success flag and error, in the same layout as
 * UserDataResponseData, so both implement BaseSuccess and Error.
 */
package com.tallebex.stroyland.android.api.response.banners

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError
import com.tallebex.stroyland.android.api.response.main.banners.header.HeaderBannerData

/**
 * All three parameters have defaults, so an empty JSON object gives success false and empty banner
 * data.
 */
data class BannersResponseData(
    @SerializedName("data")
    val data: HeaderBannerData = HeaderBannerData(),
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError(),
) : BaseSuccess, Error
