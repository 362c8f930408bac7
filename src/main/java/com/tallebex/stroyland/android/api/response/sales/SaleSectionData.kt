/*
 * One sale page section; absent keys leave its numbers at zero and its strings empty.
 */
package com.tallebex.stroyland.android.api.response.sales

import com.google.gson.annotations.SerializedName

data class SaleSectionData(
    @SerializedName("name") val name: String = "",
    @SerializedName("id") val id: Int = 0,
    @SerializedName("code") val code: String = "",
    @SerializedName("sort") val sort: Int = 0,
    @SerializedName("count") val count: Int = 0
)
