/*
 * Carries a category list with callbacks for a popular-category click and a per-category click.
 */
package com.tallebex.stroyland.android.ui.models.ui.main

import com.tallebex.stroyland.android.ui.models.ui.UiCategory

data class UiMainCategoryItem(
    val list: ArrayList<UiCategory>,
    val onPopularCategoryClick: () -> Unit,
    val onCategoryClick: (UiCategory) -> Unit
) : UiBaseMainItem()
