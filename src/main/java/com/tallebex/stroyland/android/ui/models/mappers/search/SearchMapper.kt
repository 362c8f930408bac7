package com.tallebex.stroyland.android.ui.models.mappers.search

import com.tallebex.stroyland.android.api.response.main.orders.OrderItem
import com.tallebex.stroyland.android.api.response.search.fast.SearchFastSectionItem
import com.tallebex.stroyland.android.ui.models.ui.CatalogActionItem
import com.tallebex.stroyland.android.ui.models.ui.UiOrderSubcatalog
import com.tallebex.stroyland.android.ui.models.ui.UiSearchSection
import com.tallebex.stroyland.android.ui.models.ui.UiSearchSectionItem
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder

object SearchMapper {

    /**
     * A null input gives null rather than an empty section, so the two cases stay distinct. An
     * empty list gives a section with no items. A null item name becomes an empty string. The
     * section always has an empty id and is neither selected nor expandable.
     */
    fun map(input: ArrayList<SearchFastSectionItem>?): UiSearchSection? {
        if (input == null) return null
        return UiSearchSection(
            id = "",
            title = "Категории",
            items =
                if (input.size > 0) {
                    input
                        .map { item ->
                            UiSearchSectionItem(
                                id = item.id,
                                title = item.name ?: ""
                            )
                        } as MutableList<UiSearchSectionItem>
                } else {
                    mutableListOf()
                },
            shouldShowMoreInfo = false,
            isSelected = false
        )
    }

    /**
     * Follows the same null and empty rules as the category mapping above. The section is never
     * selected and has no tabs layout.
     */
    fun map(input: List<OrderItem>?): UiOrderSubcatalog? {
        if (input == null) return null
        return UiOrderSubcatalog(
            id = "",
            title = "Товары",
            items =
            if (input.size > 0) {
                input
                    .map { item ->
                        if (item.id != null) {
                            UiSubcatalogOrder(
                                id = item.id ?: 0,
                                title = item.name ?: "",
                                img = item.picture ?: "",
                                price = item.price,
                                oldPrice = item.oldPrice,
                                measure = item.measure ?: "",
                                labels = mutableListOf<CatalogActionItem>().apply {
                                    // A null label list leaves labels as an empty list, never
                                    // null. Each label keeps its color and uses its name as the
                                    // text.
                                    item.label?.forEach { bItem ->
                                        this.add(
                                            CatalogActionItem(
                                                color = bItem.color,
                                                text = bItem.name
                                            )
                                        )
                                    }
                                },
                                rating = item.rating,
                                inStock = item.instock,
                                code = item.code ?: "",
                                bonus = item.bonus,
                                article = item.article ?: ""
                            )
                        } else {
                            Unit
                        }
                    } as MutableList<UiSubcatalogOrder>
            } else {
                mutableListOf()
            },
            shouldShowMoreInfo = false,
            isSelected = false,
            tabsLayout = null
        )
    }
}
