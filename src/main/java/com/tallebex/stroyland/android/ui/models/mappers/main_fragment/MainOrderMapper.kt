/*
 * Builds UiActionOrder objects from order response items, one per item in input order, and
 * converts each item's label list into ActionItem entries through the private label helper.
 */
package com.tallebex.stroyland.android.ui.models.mappers.main_fragment

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.main.orders.OrderItem
import com.tallebex.stroyland.android.api.response.main.orders.OrderLabelItem
import com.tallebex.stroyland.android.ui.models.ui.ActionItem
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder

object MainOrderMapper {
    private fun mapOrderLabel(label: List<OrderLabelItem>): ArrayList<ActionItem> {
        val out = ArrayList<ActionItem>()
        label.forEach {
            // Every label gets the colorWhite resource as its third argument whatever its own
            // data; name and color are copied as given.
            out.add(ActionItem(
                it.name,
                it.color,
                R.color.colorWhite
            ))
        }
        return out
    }

    fun map(input: List<OrderItem>): ArrayList<UiActionOrder> {
        val out = ArrayList<UiActionOrder>()
        input.forEach {
            // Only id, oldPrice, ratingCount and discount are defaulted, to zero, when null; the
            // other fields pass through as the response gives them.
            out.add(UiActionOrder(
                it.id ?: 0,
                it.name,
                it.picture,
                it.price,
                it.oldPrice ?: 0.0,
                it.measure,
                mapOrderLabel(it.label),
                it.rating,
                it.instock,
                it.code,
                it.bonus,
                it.article,
                it.weight,
                it.measureRatio,
                it.maxQuantity,
                it.ratingCount ?: 0,
                it.discount ?: 0,
                it.fromShowcase,
                it.fixPrice,
                it.hasYandexDelivery
            ))
        }
        return out
    }
}
