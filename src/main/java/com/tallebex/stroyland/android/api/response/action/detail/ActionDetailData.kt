/*
 * Gson model for an action's detail: id, name, picture, start and end date strings, two text
 * blocks, and lists of products and sections. Every parameter has a default, so Kotlin generates a
 * no-argument constructor and keys missing from the JSON keep those defaults.
 */
package com.tallebex.stroyland.android.api.response.action.detail

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.catalog.catalog_orders.CatalogOrderItem
import com.tallebex.stroyland.android.api.response.catalog.catalog_orders.SectionOrderItem

data class ActionDetailData(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("picture") val picture: String = "",
    @SerializedName("dateStart") val dateStart: String = "",
    @SerializedName("dateEnd") val dateEnd: String = "",
    @SerializedName("detailText") val detailText: String = "",
    @SerializedName("conditionsText") val conditionsText: String = "",
    @SerializedName("products") val products: List<CatalogOrderItem> = arrayListOf(),
    @SerializedName("sections") val sections: List<SectionOrderItem> = arrayListOf()
)
