/*
 * Delivery options payload: an identifier, time and day choices, custom day settings, an optional
 * Yandex delivery flag with its error text, and pickup stores as StoreItem entries.
 */
package com.tallebex.stroyland.android.api.response.delivery.main

import com.tallebex.stroyland.android.api.response.delivery.pickup.StoreItem

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * The two Yandex fields are nullable and stay null when absent from the JSON, while missing lists
 * default to empty ArrayList instances.
 */
data class Delivery(
    @SerializedName("deliveryId")
    val deliveryId: String = "",
    @SerializedName("time")
    val time: List<TimeItem> = ArrayList(),
    @SerializedName("day")
    val day: List<DayItem> = ArrayList(),
    @SerializedName("customDayShift")
    val customDayShift: String = "",
    @SerializedName("customDayInterval")
    val customDayInterval: String = "",
    @SerializedName("hasYandexDelivery")
    val hasYandexDelivery: Boolean? = null,
    @SerializedName("yandexDeliveryError")
    val yandexDeliveryError: String? = null,
    @SerializedName("store")
    val store: List<StoreItem> = ArrayList()
)
