/*
 * Turns catalog label items into ActionItem badges in input order, using the same rules as
 * ActionDetailOrderMapper's label step: a null color takes a fixed hex default, and the text color
 * is the colorWhite resource id.
 */
package com.tallebex.stroyland.android.ui.models.mappers.action

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.models.ui.ActionItem
import com.tallebex.stroyland.android.ui.models.ui.CatalogActionItem

object ShildikiMapper {


    fun map(label: ArrayList<CatalogActionItem>): ArrayList<ActionItem> {

        val resultList: ArrayList<ActionItem> = arrayListOf()

        label.forEach {

            val color = it.color ?: "#31b566"

            resultList.add(
                ActionItem(
                    name = it.name, color = color,
                    textColor = R.color.colorWhite
                )
            )

        }

        return resultList
    }
}
