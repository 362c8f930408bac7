/*
 * Maps one recommended ProductItem to a UiSubcatalogOrder. Null text becomes empty strings, a null
 * oldPrice becomes 0.0 and a null isLowPrice becomes false.
 */
package com.tallebex.stroyland.android.ui.models.mappers.order_details

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.order.order_detail.ProductItem
import com.tallebex.stroyland.android.ui.models.ui.CatalogActionItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder

object OrderDetailsRecommendationMapper {

    fun map(recommendation: ProductItem): UiSubcatalogOrder {

        // The id must be present and a plain integer. A null id throws NullPointerException
        // through !!, and text such as "12a" throws NumberFormatException, so callers must pass
        // items with numeric ids.
        return UiSubcatalogOrder(
                id = recommendation.id?.toInt()!!,
                name = recommendation.name ?: "",
                picture = recommendation.picture ?: "",
                price = recommendation.price,
                oldPrice = recommendation.oldPrice ?: 0.0,
                measure = recommendation.measure ?: "",
                label = ArrayList<CatalogActionItem>().apply {
                    for (label in recommendation.label) {
                        // Each label gets an empty name or the fixed color string when those are
                        // null, and R.color.colorWhite as its third argument.
                        add(CatalogActionItem(label.name
                                ?: "", label.color ?: "#31b566", R.color.colorWhite))
                    }
                },
                rating = recommendation.rating,
                instock = recommendation.inStock,
                code = recommendation.code ?: "",
                bonus = recommendation.bonus,
                article = recommendation.article ?: "",
                discount = recommendation.discount,
                ratingCount = recommendation.ratingCount,
                isLowPrice = recommendation.isLowPrice ?: false
        )
    }
}
