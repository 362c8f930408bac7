/*
 * Carries RequestMarketInfoParams inside BaseParams under the JSON key request_market_info, so
 * unlike the untyped wrappers here its payload type is fixed.
 */
package com.tallebex.stroyland.android.ui.models.request.market_info

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.tallebex.stroyland.android.ui.models.request.information.RequestMarketInfoParams

import com.google.gson.annotations.SerializedName

data class RequestMarketInfo(
    @SerializedName("request_market_info")
    var request_market_info: BaseParams<RequestMarketInfoParams> = BaseParams()
)
