/*
 * Maps one sale section response into its UI form field by field; the id becomes a string and no
 * null fallbacks are applied.
 */
package com.tallebex.stroyland.android.ui.models.mappers.sales

import com.tallebex.stroyland.android.api.response.sales.SaleSectionData
import com.tallebex.stroyland.android.ui.models.ui.UiSaleSection

class SalesMapper {

    companion object {
        /**
         * Declared in the companion object, so callers use it without creating a SalesMapper
         * instance.
         */
        fun map(sectionData: SaleSectionData): UiSaleSection {
            return UiSaleSection(
                id = sectionData.id.toString(),
                code = sectionData.code,
                sort = sectionData.sort,
                name = sectionData.name,
                count = sectionData.count
            )
        }
    }
}
