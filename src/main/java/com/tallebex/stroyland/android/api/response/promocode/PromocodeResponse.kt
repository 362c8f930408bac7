/*
 * Gson root wrapper that maps the JSON key request_promocode onto the responsePromocode property.
 */
package com.tallebex.stroyland.android.api.response.promocode

import com.google.gson.annotations.SerializedName

data class PromocodeResponse(
    @SerializedName("request_promocode") val responsePromocode: ResponsePromocodeData = ResponsePromocodeData()
)
