/*
 * Sale page filter; saleProperty stays null when the key is absent.
 */
package com.tallebex.stroyland.android.api.response.sales

import com.google.gson.annotations.SerializedName

data class SalePageFilterData(
    @SerializedName("PROPERTY_CHERNAYA_PYATNITSA") val saleProperty: Int? = null
)
