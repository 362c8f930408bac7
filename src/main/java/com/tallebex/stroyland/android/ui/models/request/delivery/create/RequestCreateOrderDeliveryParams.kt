/*
 * Holds the body of a request that creates an order with delivery, written to JSON by Gson under
 * the key named in each SerializedName annotation. Every property is a mutable var with a default,
 * so a caller can start from an empty instance and fill fields one by one. Basket and buyer start
 * as empty non-null objects, while every other field starts as null, which a default Gson setup
 * leaves out of the output.
 */
package com.tallebex.stroyland.android.ui.models.request.delivery.create

import com.tallebex.stroyland.android.api.response.dadata.Data

import com.google.gson.annotations.SerializedName

/**
 * Prices, coordinates, bonus amount and cost fields are typed String, so they go out as JSON
 * strings rather than numbers. Day and time each have a separate String custom variant beside
 * their Int field.
 */
data class RequestCreateOrderDeliveryParams(
    @SerializedName("basket")
    var basket: ArrayList<RequestCreateOrderDeliveryBasket> = arrayListOf(),
    @SerializedName("buyer")
    var buyer: RequestCreateOrderDeliveryBuyer = RequestCreateOrderDeliveryBuyer(),
    @SerializedName("day")
    var day: Int? = null,
    @SerializedName("customDay")
    var customDay: String? = null,
    @SerializedName("time")
    var time: Int? = null,
    @SerializedName("customTime")
    var customTime: String? = null,
    @SerializedName("paySystem")
    var paySystem: String? = null,
    @SerializedName("inn")
    var inn: String? = null,
    @SerializedName("delivery")
    var delivery: String? = null,
    @SerializedName("deliveryToFloor")
    var deliveryToFloor: Boolean? = null,
    @SerializedName("lift")
    var lift: Boolean? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("addressData")
    var addressData: Data? = null,
    @SerializedName("deliveryPrice")
    var deliveryPrice: String? = null,
    @SerializedName("deliveryServiceId")
    var deliveryServiceId: String? = null,
    @SerializedName("orderComment")
    var orderComment: String? = null,
    @SerializedName("driverComment")
    var driverComment: String? = null,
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
    @SerializedName("costID")
    var costID: String? = null,
    @SerializedName("costFloat")
    var costFloat: String? = null
)
