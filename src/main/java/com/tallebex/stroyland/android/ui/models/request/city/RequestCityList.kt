/*
 * Holds one BaseParams typed Any, which Gson writes under the JSON key request_city_list.
 */
package com.tallebex.stroyland.android.ui.models.request.city

import com.tallebex.stroyland.android.ui.models.request.base.BaseParams
import com.google.gson.annotations.SerializedName

data class RequestCityList(
    @SerializedName("request_city_list") var request_city_list: BaseParams<Any> = BaseParams()
)
