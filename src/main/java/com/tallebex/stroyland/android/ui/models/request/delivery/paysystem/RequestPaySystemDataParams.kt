/*
 * Parameters for a pay-system request: the basket lines, the chosen delivery id and two optional
 * delivery flags.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.paysystem

import com.tallebex.stroyland.android.ui.models.request.delivery.cost.RequestDeliveryCostBasket

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * The flags are nullable, so under Gson's default settings a null flag is left out of the JSON
 * rather than sent as false.
 */
data class RequestPaySystemDataParams(
    @SerializedName("basket")
    var basket: ArrayList<RequestDeliveryCostBasket> = arrayListOf(),

    @SerializedName("deliveryId")
    var deliveryId: String = "",

    @SerializedName("collectedMyself")
    var collectedMyself: Boolean? = null,

    @SerializedName("isYandexDelivery")
    var isYandexDelivery: Boolean? = null
)
