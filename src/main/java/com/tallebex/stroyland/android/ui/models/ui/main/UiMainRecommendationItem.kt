/*
 * Bundles a recommendation section, its items, basket ids and the listener for paging and clicks;
 * temporaryListToAdd defaults to a new empty list for each instance.
 */
package com.tallebex.stroyland.android.ui.models.ui.main

import com.tallebex.stroyland.android.ui.models.ui.UiActionButton
import com.tallebex.stroyland.android.ui.models.ui.UiActionOrder

data class UiMainRecommendationItem(
    val recommendationSection: UiActionButton,
    val list: ArrayList<UiActionOrder>,
    val basketIdsList: MutableList<Int>,
    val listener: RecommendationPaginationListener,
    var temporaryListToAdd: ArrayList<UiActionOrder> = arrayListOf()
) : UiBaseMainItem()
