/*
 * Top-level market info reply, read from the request_market_info key.
 */
package com.tallebex.stroyland.android.api.response.market_info

import com.google.gson.annotations.SerializedName

data class MarketInfoResponse(
    @SerializedName("request_market_info") val responseMarketInfo: MarketInfoResponseData
)
