/*
 * Converts promotion product entries into UiActionOrder items in input order. Missing strings
 * become "", a missing oldPrice becomes 0.0 and a missing label list becomes an empty list. The
 * rating fills both rating and ratingStars, while price, instock and discount pass straight
 * through.
 */
package com.tallebex.stroyland.android.ui.models.mappers.action

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.action.detail.ActionDetailLabelItem
import com.tallebex.stroyland.android.api.response.action.detail.ActionDetailProducts
import com.tallebex.stroyland.android.ui.models.ui.ActionItem
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder

object ActionDetailOrderMapper {

    /**
     * Each label keeps its name, and a null color falls back to a fixed hex string. textColor is
     * always the colorWhite resource id, not a color value.
     */
    private fun mapOrderLabel(label: List<ActionDetailLabelItem>): ArrayList<ActionItem> {

        val resultList: ArrayList<ActionItem> = arrayListOf()

        label.forEach {

            val color = it.color ?: "#31b566"

            resultList.add(
                ActionItem(
                    name = it.name, color = color,
                    textColor = R.color.colorWhite
                )
            )

        }

        return resultList
    }

    fun map(input: List<ActionDetailProducts>): ArrayList<UiActionOrder> {
        val resultList = arrayListOf<UiActionOrder>()

        input.forEach {
            resultList.add(
                UiActionOrder(
                    id = it.id,
                    name = it.name.orEmpty(),
                    picture = it.picture.orEmpty(),
                    price = it.price,
                    oldPrice = it.oldPrice ?: 0.0,
                    measure = it.measure.orEmpty(),
                    label = it.label?.let { mapOrderLabel(it) } ?: arrayListOf(),
                    rating = it.rating,
                    instock = it.instock,
                    ratingStars = it.rating,
                    discount = it.discount
                )
            )

        }
        return resultList

    }
}
