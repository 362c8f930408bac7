/*
 * Holds the list of city rows parsed from the "data" payload; list elements may be null.
 */
package com.tallebex.stroyland.android.api.response.city_list

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class CityListData(
    @SerializedName("rows")
    val rows: ArrayList<RowsItem?> = arrayListOf(),
)
