/*
 * Converts catalog order response items into UiSubcatalogOrder entries, one per item and in input
 * order. map copies the fields across and calls the private label mapper on each item's label
 * list, so the labels become CatalogActionItem entries in the same pass. Both functions return
 * mutable ArrayLists, and an empty input gives an empty list.
 */
package com.tallebex.stroyland.android.ui.models.mappers.catalog_fragment

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.catalog.catalog_orders.CatalogOrderItem
import com.tallebex.stroyland.android.api.response.catalog.catalog_orders.CatalogOrderLabelItem
import com.tallebex.stroyland.android.ui.models.ui.CatalogActionItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder

object CatalogOrderMapper {

    /**
     * Each label keeps its name and color and always gets R.color.colorWhite as its third value,
     * whatever the input holds.
     */
    private fun mapCatalogOrderLabel(input: List<CatalogOrderLabelItem>): ArrayList<CatalogActionItem> {
        val outputList = arrayListOf<CatalogActionItem>()
        for (i in input) {
            outputList.addAll(arrayOf(CatalogActionItem(
                i.name,
                i.color,
                R.color.colorWhite
            )))
        }
        return outputList
    }

    fun map(input: List<CatalogOrderItem>): ArrayList<UiSubcatalogOrder> {
        val outputList = arrayListOf<UiSubcatalogOrder>()
        for (i in input) {
            // Only discount, ratingCount and isLowPrice get defaults when null (0, 0 and false);
            // every other field is passed through exactly as the response holds it.
            outputList.addAll(arrayOf(
                UiSubcatalogOrder(
                id = i.id,
                name = i.name,
                picture = i.picture,
                price = i.price,
                oldPrice = i.oldPrice,
                measure = i.measure,
                label = mapCatalogOrderLabel(i.label),
                rating = i.rating,
                instock = i.instock,
                code = i.code,
                bonus = i.bonus,
                article = i.article,
                weight = i.weight,
                measureRatio = i.measureRatio,
                maxQuantity = i.maxQuantity,
                fromShowcase = i.fromShowcase,
                fixPrice = i.fixPrice,
                hasYandexDelivery = i.hasYandexDelivery,
                discount = i.discount ?: 0,
                ratingCount = i.ratingCount ?: 0,
                isLowPrice = i.isLowPrice ?: false
            )))
        }
        return outputList
    }
}
