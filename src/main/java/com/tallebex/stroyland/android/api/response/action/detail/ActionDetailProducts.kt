/*
 * Gson model for one product in an action detail. The JSON key inStock maps to the property
 * instock. Only oldPrice is nullable, so a missing old price stays distinct from zero. Other
 * fields default to zero, false or empty.
 */
package com.tallebex.stroyland.android.api.response.action.detail

import com.google.gson.annotations.SerializedName

data class ActionDetailProducts(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("code") val code: String = "",
    @SerializedName("measure") val measure: String = "",
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("rating") val rating: Int = 0,
    @SerializedName("discount") val discount: Int = 0,
    @SerializedName("label") val label: List<ActionDetailLabelItem> = arrayListOf(),
    @SerializedName("picture") val picture: String = "",
    @SerializedName("oldPrice") val oldPrice: Double? = null,
    @SerializedName("inStock") val instock: Boolean = false
)
