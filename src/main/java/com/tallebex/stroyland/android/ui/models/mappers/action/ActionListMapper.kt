package com.tallebex.stroyland.android.ui.models.mappers.action

import com.tallebex.stroyland.android.api.response.action.list.ActionListResponseItem
import com.tallebex.stroyland.android.ui.models.ui.UiActionItem

object ActionListMapper {
    /**
     * Output keeps input order; dateStart and dateEnd are copied as they are, and nulls become
     * empty strings.
     */
    fun map(input: List<ActionListResponseItem>): ArrayList<UiActionItem> {
        return arrayListOf<UiActionItem>().apply {
            input.forEach { item ->
                val uiItem = UiActionItem(
                    id = item.id,
                    name = item.name.orEmpty(),
                    picture = item.picture.orEmpty(),
                    dateStart = item.dateStart.orEmpty(),
                    dateEnd = item.dateEnd.orEmpty()
                )
                this.add(uiItem)
            }
        }

    }
}
