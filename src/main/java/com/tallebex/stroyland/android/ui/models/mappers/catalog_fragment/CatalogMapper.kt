/*
 * Turns menu response items into UiCatalog entries, one per item and in input order; an empty
 * input gives an empty list.
 */
package com.tallebex.stroyland.android.ui.models.mappers.catalog_fragment

import com.tallebex.stroyland.android.api.response.main.menu.ResponseMainMenuDataItem
import com.tallebex.stroyland.android.ui.models.ui.UiCatalog

object CatalogMapper {
    fun map(getResultsItems: List<ResponseMainMenuDataItem>): List<UiCatalog> {
        val outputList = arrayListOf<UiCatalog>()
        for (i in getResultsItems) {
            // A null name or icon becomes an empty string, while id and parentId are copied as
            // they are.
            outputList.addAll(arrayOf(UiCatalog(
                i.id,
                i.name ?: "",
                i.parentId,
                i.icon ?: ""
            )))
        }
        return outputList
    }
}
