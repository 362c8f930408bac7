/*
 * Wraps a BaseParams with an untyped payload under the JSON key request_markets; the default value
 * lets it be built with no arguments.
 */
package com.tallebex.stroyland.android.ui.models.request.markets

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams

import com.google.gson.annotations.SerializedName

data class RequestMarkets(
        @SerializedName("request_markets")
        var request_markets: BaseParams<Any> = BaseParams()
)
