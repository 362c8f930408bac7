/*
 * Pairs the market data with the success flag that BaseSuccess requires; when the flag is absent
 * it reads false.
 */
package com.tallebex.stroyland.android.api.response.markets

import com.tallebex.stroyland.android.api.response.base.BaseSuccess

import com.google.gson.annotations.SerializedName

data class ResponseMarketsData(
    @SerializedName("data")
    val data: MarketData = MarketData(),
    @SerializedName("success")
    override val success: Boolean = false,
) : BaseSuccess
