/*
 * Holds the sale page found under the "page" key; page is a var.
 */
package com.tallebex.stroyland.android.api.response.sales

import com.google.gson.annotations.SerializedName

data class SalePageData(
    @SerializedName("page") var page: SalePage = SalePage()
)
