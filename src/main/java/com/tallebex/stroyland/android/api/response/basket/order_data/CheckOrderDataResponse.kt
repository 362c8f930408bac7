/*
 * Top-level wrapper that reads the whole check result from the request_order_data JSON key.
 */
package com.tallebex.stroyland.android.api.response.basket.order_data

import com.google.gson.annotations.SerializedName

data class CheckOrderDataResponse(
    @SerializedName("request_order_data")
    val responseCheckBasketOrder: CheckOrderDataResponseData
)
