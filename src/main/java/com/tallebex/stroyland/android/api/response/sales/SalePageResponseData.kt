/*
 * Pairs the page data with a success flag; success has no SerializedName, so Gson matches it by
 * its field name "success".
 */
package com.tallebex.stroyland.android.api.response.sales

import com.tallebex.stroyland.android.api.response.base.BaseSuccess

import com.google.gson.annotations.SerializedName

data class SalePageResponseData(
    @SerializedName("data") val data: SalePageData = SalePageData(),
    override val success: Boolean = false
) : BaseSuccess
