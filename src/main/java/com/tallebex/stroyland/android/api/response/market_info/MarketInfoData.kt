/*
 * Models one market's details as read from JSON: plain text fields, lists of pictures and routes,
 * and a nested geographic point.
 */
package com.tallebex.stroyland.android.api.response.market_info

import com.google.gson.annotations.SerializedName

data class MarketInfoData(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("address") val address: String = "",
    @SerializedName("picture") val picture: ArrayList<String> = arrayListOf(),
    @SerializedName("phone") val phone: String = "",
    @SerializedName("workMode") val workMode: String = "",
    @SerializedName("routes") val routes: ArrayList<String> = arrayListOf(),
    @SerializedName("assortment") val assortment: String = "",
    @SerializedName("area") val area: String = "",
    @SerializedName("geoPoint") val geoPoint: MarketInfoGeoPoint,
    @SerializedName("timeOpen") val timeOpen: String = "",
    @SerializedName("timeClose") val timeClose: String = "",
    @SerializedName("link") val link: String = "",
    @SerializedName("timeZone") val timeZone: String = ""
)
