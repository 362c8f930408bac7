/*
 * Carries the market info payload together with a success flag and an error object, meeting both
 * the BaseSuccess and Error contracts.
 */
package com.tallebex.stroyland.android.api.response.market_info

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess
import com.tallebex.stroyland.android.api.response.base.Error
import com.tallebex.stroyland.android.api.response.base.ResponseError

/**
 * data has no default and must always be supplied.
 */
data class MarketInfoResponseData(
    @SerializedName("data")
    val data: MarketInfoData,
    @SerializedName("success")
    override val success: Boolean = false,
    @SerializedName("error")
    override val error: ResponseError = ResponseError()
) : BaseSuccess, Error
