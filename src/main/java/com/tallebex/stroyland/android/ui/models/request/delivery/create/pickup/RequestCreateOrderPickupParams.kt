/*
 * Holds the parameters Gson serializes for a pickup order request, with each JSON key pinned by
 * @SerializedName so renaming a property keeps the wire format. Every property is a var with a
 * default, so callers can build an empty instance and fill fields before serialization.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.create.pickup

import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryBasket
import com.tallebex.stroyland.android.ui.models.request.delivery.create.RequestCreateOrderDeliveryBuyer

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * basket and buyer start as an empty list and a fresh object, so they are sent even when unset;
 * other fields default to null, which Gson's default settings omit.
 */
data class RequestCreateOrderPickupParams(
    @SerializedName("basket")
    var basket: ArrayList<RequestCreateOrderDeliveryBasket> = arrayListOf(),
    @SerializedName("buyer")
    var buyer: RequestCreateOrderDeliveryBuyer = RequestCreateOrderDeliveryBuyer(),
    @SerializedName("store")
    var store: String? = null,
    @SerializedName("day")
    var day: Int? = null,
    @SerializedName("time")
    var time: Int? = null,
    @SerializedName("paySystem")
    var paySystem: String? = null,
    @SerializedName("inn")
    var inn: String? = null,
    @SerializedName("delivery")
    var delivery: String? = null,
    @SerializedName("orderComment")
    var orderComment: String? = null,
    @SerializedName("promocode")
    var promocode: String? = null,
    @SerializedName("lat")
    var lat: String? = null,
    @SerializedName("lon")
    var lon: String? = null,
    @SerializedName("useBonus")
    var useBonus: Boolean? = null,
    @SerializedName("bonusPay")
    var bonusPay: String? = null,
    @SerializedName("collectedMyself")
    var collectedMyself: Boolean? = null,
    @SerializedName("isYandexDelivery")
    var isYandexDelivery: Boolean? = null,

    )
