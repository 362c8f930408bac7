package com.tallebex.stroyland.android.ui.models.mappers.action

import com.tallebex.stroyland.android.api.response.action.list.ActionListResponseItem
import com.tallebex.stroyland.android.ui.models.ui.UiActionItem

object ActionListMapper {
    /**
     * Output keeps input order; dateStart fills validDate, dateEnd fills endDate, and nulls become
     * empty strings.
     */
    fun map(input: List<ActionListResponseItem>): ArrayList<UiActionItem> {
        return arrayListOf<UiActionItem>().apply {
            input.forEach { item ->
                val uiItem = UiActionItem(
                    id = item.id,
                    name = item.name.orEmpty(),
                    imgUrl = item.picture.orEmpty(),
                    validDate = item.dateStart.orEmpty(),
                    endDate = item.dateEnd.orEmpty()
                )
                this.add(uiItem)
            }
        }

    }
}
