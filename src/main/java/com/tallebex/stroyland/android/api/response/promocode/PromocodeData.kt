/*
 * Gson model of promocode result data: a service status, an error string and a list of per-product
 * discounts, each defaulting to empty.
 */
package com.tallebex.stroyland.android.api.response.promocode

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PromocodeData(
    @SerializedName("serviceStatus") val serviceStatus: String = "",
    @Expose val error: String = "",
    @SerializedName("discount") val discount: List<PromocodeDataDiscount> = ArrayList()
)
