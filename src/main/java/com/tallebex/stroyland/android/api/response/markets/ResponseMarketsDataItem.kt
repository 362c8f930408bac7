/*
 * Describes one market row with Gson key mappings: contact details, hours, pictures, routes and an
 * optional geo point.
 */
package com.tallebex.stroyland.android.api.response.markets

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every parameter has a default, so a missing JSON key yields an empty string or list, while
 * geoPoint alone stays null and needs a null check.
 */
data class ResponseMarketsDataItem(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("name")
    val name: String = "",

    @SerializedName("address")
    val address: String = "",

    @SerializedName("phone")
    val phone: String = "",

    @SerializedName("workMode")
    val workMode: String = "",

    @SerializedName("assortment")
    val assortment: String = "",

    @SerializedName("area")
    val area: String = "",

    @SerializedName("picture")
    val picture: ArrayList<String> = arrayListOf(),

    @SerializedName("routes")
    val routes: ArrayList<String> = arrayListOf(),

    @SerializedName("geoPoint")
    val geoPoint: MarketGeoPointData? = null,

    @SerializedName("timeOpen")
    val timeOpen: String = "",

    @SerializedName("timeClose")
    val timeClose: String = "",

    @SerializedName("link")
    val link: String = ""
)
