/*
 * Holds the header banner items read from the JSON "rows" array.
 */
package com.tallebex.stroyland.android.api.response.main.banners.header

import com.google.gson.annotations.SerializedName

data class HeaderBannerData(
    @SerializedName("rows")
    val rows: List<HeaderBannerResponseItem> = ArrayList(),
)
