/*
 * Maps a JSON price object to a measure string, empty if absent, and nullable price and oldPrice.
 */
package com.tallebex.stroyland.android.api.response.main.orders

import com.google.gson.annotations.SerializedName

data class PriceTag(
    @SerializedName("measure")
    val measure : String = "",
    @SerializedName("price")
    val price : Double? = null,
    @SerializedName("oldPrice")
    val oldPrice : Double? = null
)
