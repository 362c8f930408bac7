/*
 * Callbacks for a recommendation card, each given the tapped UiSubcatalogOrder: a card click and
 * the basket, favorite and compare buttons.
 */
package com.tallebex.stroyland.android.ui.models.ui.recommendation

import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder

interface RecommendationOrderListener {
    fun onClick(data: UiSubcatalogOrder)
    fun onBasketClick(item: UiSubcatalogOrder)
    fun onFavoriteClick(item: UiSubcatalogOrder)
    fun onCompareClick(item: UiSubcatalogOrder)
}
