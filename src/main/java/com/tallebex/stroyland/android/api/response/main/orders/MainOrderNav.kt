/*
 * Carries paging figures from the JSON nav block; Gson leaves zeros, or an empty recordCount text,
 * for absent keys.
 */
package com.tallebex.stroyland.android.api.response.main.orders

import com.google.gson.annotations.SerializedName

data class MainOrderNav(
    @SerializedName("pageCount") val pageCount: Int = 0,
    @SerializedName("pageNumber") val pageNumber: Int = 0,
    @SerializedName("recordCount") val recordCount: String = "",
    @SerializedName("pageSize") val pageSize: Int = 0
)
