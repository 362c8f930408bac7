/*
 * Converts section response items into UiCategory objects, one per item in input order, copying
 * id, name and picture with no defaults or checks.
 */
package com.tallebex.stroyland.android.ui.models.mappers.main_fragment

import com.tallebex.stroyland.android.api.response.main.sections.ResponseSectionDataItem
import com.tallebex.stroyland.android.ui.models.ui.UiCategory

object SectionMapper {

    fun fromResultsItemToTasks(getResultsItems: List<ResponseSectionDataItem>): List<UiCategory> {
        // Empty input gives an empty list.
        return mutableListOf<UiCategory>().apply {
            getResultsItems.forEach {
                add(
                    UiCategory(
                        it.id,
                        it.name,
                        it.picture
                    )
                )
            }
        }
    }

}
