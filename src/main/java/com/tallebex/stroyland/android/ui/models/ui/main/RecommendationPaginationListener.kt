/*
 * Declares the callbacks a recommendation list reports through: load requests carrying an item
 * count and section, item clicks and basket clicks.
 */
package com.tallebex.stroyland.android.ui.models.ui.main

import com.tallebex.stroyland.android.ui.models.ui.UiActionButton
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder

interface RecommendationPaginationListener {
    fun onLoadData(itemsCount: Int, recommendationSection: UiActionButton)
    fun onClick(data: UiActionOrder)
    fun onBasketClick(item: UiActionOrder)
}
