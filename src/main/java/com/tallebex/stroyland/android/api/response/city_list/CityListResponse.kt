/*
 * Top-level wrapper that Gson fills from the JSON object under key request_city_list.
 */
package com.tallebex.stroyland.android.api.response.city_list

import com.google.gson.annotations.SerializedName

data class CityListResponse(
    @SerializedName("request_city_list")
    val request_city_list: CityListResponseData = CityListResponseData()
)
