/*
 * Holds a price with its measure; price and oldPrice are nullable, so missing values read as null
 * rather than zero.
 */
package com.tallebex.stroyland.android.api.response.order.order_detail

import com.google.gson.annotations.SerializedName

data class DetailPriceTag(
        @field:SerializedName("measure")
        val measure: String = "",
        @field:SerializedName("price")
        val price: Double? = null,
        @field:SerializedName("oldPrice")
        val oldPrice: Double? = null)
