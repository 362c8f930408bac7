/*
 * Describes one product in the compare list as Gson reads it: price, bonus, stock, labels,
 * properties and purchase limits. Most fields are nullable, so a missing key becomes null, and
 * items sort by id.
 */
package com.tallebex.stroyland.android.api.response.compare

import com.tallebex.stroyland.android.api.response.main.orders.PriceTag

import com.google.gson.annotations.SerializedName

/**
 * When an item is built without them, the non-null fields id, measureRatio and maxQuantity fall
 * back to 0, 1 and 1.0.
 */
data class CompareOrderListItem(
    @SerializedName("code") val code: String? = null,
    @SerializedName("measure") val measure: String? = null,
    @SerializedName("price") val price: Double? = null,
    @SerializedName("oldPrice") val oldPrice: Double? = null,
    @SerializedName("bonus") val bonus: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("rating") val rating: Int? = null,
    @SerializedName("property") val property: List<PropertyItem>? = null,
    @SerializedName("inStock") val inStock: Boolean? = null,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("label") val label: List<LabelItem>? = null,
    @SerializedName("picture") val picture: String? = null,
    @SerializedName("weight") val weight: String? = null,
    @SerializedName("measureRatio") val measureRatio: Int = 1,
    @SerializedName("maxQuantity") val maxQuantity: Double = 1.0,
    @SerializedName("fromShowcase") val fromShowcase: Boolean = false,
    @SerializedName("fixPrice") val fixPrice: Boolean = false,
    @SerializedName("article") val article: String? = null,
    @SerializedName("hasYandexDelivery") val hasYandexDelivery: Boolean? = null,
    @SerializedName("priceTag") val priceTag: PriceTag? = null,
) : Comparable<CompareOrderListItem> {
    /**
     * Orders items by id alone, so two items with the same id compare as equal even when other
     * fields differ. For example, id 3 against id 7 gives a negative result.
     */
    override fun compareTo(other: CompareOrderListItem) = this.id.compareTo(other.id)
}
