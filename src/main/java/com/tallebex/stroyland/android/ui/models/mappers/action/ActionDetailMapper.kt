/*
 * Builds the UI model for one promotion's detail from the API data, turning null text fields into
 * empty strings. Products go through CatalogOrderMapper and sections through mapCategories, each
 * after toList(), and the output keeps their input order.
 */
package com.tallebex.stroyland.android.ui.models.mappers.action

import com.tallebex.stroyland.android.api.response.action.detail.ActionDetailData
import com.tallebex.stroyland.android.api.response.catalog.catalog_orders.SectionOrderItem
import com.tallebex.stroyland.android.ui.models.mappers.catalog_fragment.CatalogOrderMapper
import com.tallebex.stroyland.android.ui.models.ui.UiActionDetailItem
import com.tallebex.stroyland.android.ui.models.ui.UiCategory

object ActionDetailMapper {

    /**
     * Each section keeps its position; its id becomes a string via toString(), and a null name or
     * picture becomes "".
     */
    private fun mapCategories(
        items: List<SectionOrderItem>
    ): ArrayList<UiCategory> {

        val resultList = ArrayList<UiCategory>()

        items.forEach { item ->


            val name = item.name.orEmpty()
            val picture = item.picture.orEmpty()

            val mapped = UiCategory(
                id = item.id.toString(),
                name = name,
                picture = picture

            )
            resultList.add(mapped)
        }

        return resultList
    }

    fun map(
        input: ActionDetailData
    ): UiActionDetailItem {

        val name = input.name.orEmpty()
        val picture = input.picture.orEmpty()
        val dateStart = input.dateStart.orEmpty()
        val dateEnd = input.dateEnd.orEmpty()
        val detailText = input.detailText.orEmpty()
        val conditionsText = input.conditionsText.orEmpty()

        // The id passes through unchanged, and the conditionsText source field fills the
        // conditionText parameter.
        return UiActionDetailItem(
            id = input.id,
            name = name,
            picture = picture,
            dateStart = dateStart,
            dateEnd = dateEnd,
            detailText = detailText,
            conditionText = conditionsText,
            products = CatalogOrderMapper.map(input.products.toList()),
            sections = mapCategories(input.sections.toList())
        )
    }
}
