/*
 * Holds the body of a delivery cost request: basket lines, a time value, a Data address and an
 * optional store id.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.cost

import com.tallebex.stroyland.android.api.response.dadata.Data
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Address has no default, so every caller must pass it, even as null; under Gson's default
 * settings a null address or storeId is left out of the JSON.
 */
data class RequestDeliveryCostParams(
    @SerializedName("basket")
    var basket: ArrayList<RequestDeliveryCostBasket> = arrayListOf(),

    @SerializedName("time")
    var time: Int = 0,

    @SerializedName("address")
    var address: Data?,

    @SerializedName("storeId")
    var storeId: Int? = null
)
