/*
 * Converts solution section response items into UI sections, one per input item and in input
 * order, copying id, name and picture with no null fallback, so the response's own nullability
 * carries into the UI model.
 */
package com.tallebex.stroyland.android.ui.models.mappers.solutions

import com.tallebex.stroyland.android.api.response.solutions.getsections.ResponseSolutionDataItem
import com.tallebex.stroyland.android.ui.models.ui.solutions.UiSection

object SolutionSectionMapper {

    fun map(input: List<ResponseSolutionDataItem>): ArrayList<UiSection> {
        val list = ArrayList<UiSection>()
        input.forEach { item ->
            list.addAll(
                listOf(
                    UiSection(
                        id = item.id,
                        name = item.name,
                        picture = item.picture
                    )
                )
            )
        }
        return list
    }
}
