/*
 * Builds the two fixed-title sections of a fast search result: a category section from section
 * items and a product section from order items. Both methods follow one pattern: they wrap the
 * input in a titled section with an empty id and fill its list in input order. Callers can tell a
 * missing list from an empty one by whether the result is null. The product mapping also filters
 * its input, so its section may be shorter than the list it was given.
 */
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
     * section always has an empty id and starts collapsed.
     */
    fun map(input: ArrayList<SearchFastSectionItem>?): UiSearchSection? {
        if (input == null) return null
        return UiSearchSection(
            id = "",
            name = "Категории",
            orders =
                if (input.size > 0) {
                    // Each category item maps to exactly one entry, keeping order, and its id
                    // passes through unchanged.
                    input
                        .map { item ->
                            UiSearchSectionItem(
                                id = item.id,
                                name = item.name ?: ""
                            )
                        } as MutableList<UiSearchSectionItem>
                } else {
                    // The empty branch gives a fresh mutable list, so a section that exists always
                    // has a non-null list of orders.
                    mutableListOf()
                },
            expanded = false,
        )
    }

    /**
     * Follows the same null and empty rules as the category mapping above. The section starts
     * collapsed.
     */
    fun map(input: List<OrderItem>?): UiOrderSubcatalog? {
        if (input == null) return null
        return UiOrderSubcatalog(
            id = "",
            name = "Товары",
            orders =
            if (input.size > 0) {
                // mapNotNull drops every order item whose id is null. For example, three items
                // where one has a null id give two product rows. If every id is null, the section
                // still exists but its list is empty.
                input
                    .mapNotNull { item ->
                        if (item.id != null) {
                            // The id was checked just above. Price, old price, rating, stock state
                            // and bonus are copied without any fallback, so they keep whatever
                            // nulls their types allow.
                            UiSubcatalogOrder(
                                id = item.id ?: 0,
                                name = item.name ?: "",
                                picture = item.picture ?: "",
                                price = item.price,
                                oldPrice = item.oldPrice,
                                measure = item.measure ?: "",
                                label = arrayListOf<CatalogActionItem>().apply {
                                    // A null label list gives an empty label list rather than
                                    // null, and each label copies only its color and name.
                                    item.label?.forEach { bItem ->
                                        this.add(
                                            CatalogActionItem(
                                                color = bItem.color,
                                                name = bItem.name
                                            )
                                        )
                                    }
                                },
                                rating = item.rating,
                                instock = item.instock,
                                code = item.code ?: "",
                                bonus = item.bonus,
                                article = item.article ?: ""
                            )
                        } else {
                            // Returning null here is what makes mapNotNull skip the item.
                            null
                        }
                    } as MutableList<UiSubcatalogOrder>
            } else {
                mutableListOf()
            },
            expanded = false,
        )
    }
}
