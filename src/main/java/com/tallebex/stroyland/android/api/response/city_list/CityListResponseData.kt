/*
 * Carries the city rows plus the success flag required by BaseSuccess; success stays false when
 * the key is absent.
 */
package com.tallebex.stroyland.android.api.response.city_list

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.base.BaseSuccess

data class CityListResponseData(
@SerializedName("data")
val data: CityListData = CityListData(),
@SerializedName("success")
override val success: Boolean = false
) : BaseSuccess
