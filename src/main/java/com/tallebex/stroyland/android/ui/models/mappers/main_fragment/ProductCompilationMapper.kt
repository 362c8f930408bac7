/*
 * Maps product compilation response items to UiActionButton objects in input order, carrying name
 * and sort over and wrapping each item's filter in an ActionFilter.
 */
package com.tallebex.stroyland.android.ui.models.mappers.main_fragment

import com.tallebex.stroyland.android.api.response.main.product_compilation.Filter
import com.tallebex.stroyland.android.api.response.main.product_compilation.ProductCompilationResponseItem
import com.tallebex.stroyland.android.ui.models.ui.ActionFilter
import com.tallebex.stroyland.android.ui.models.ui.UiActionButton

object ProductCompilationMapper {

    /**
     * Reads only propertyHitValue from the filter; a null filter and a null value both give an
     * ActionFilter holding an empty string.
     */
    private fun getCompilationFilter(filter: Filter?): ActionFilter {
        return ActionFilter(
            filter?.propertyHitValue ?: ""
        )
    }

    fun getMapperResult(items: List<ProductCompilationResponseItem>): List<UiActionButton> {
        return mutableListOf<UiActionButton>().apply {
            items.forEach {
                add(
                    UiActionButton(
                        it.name,
                        getCompilationFilter(it.filter),
                        it.sort
                    )
                )
            }
        }
    }
}
