/*
 * Top-level JSON wrapper; the whole markets payload sits under the request_markets key.
 */
package com.tallebex.stroyland.android.api.response.markets

import com.google.gson.annotations.SerializedName

data class MarketsResponse(
    @SerializedName("request_markets")
    val responseMarkets: ResponseMarketsData = ResponseMarketsData()
)
