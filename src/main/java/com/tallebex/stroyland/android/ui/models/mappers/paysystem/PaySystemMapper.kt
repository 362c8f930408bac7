/*
 * Converts API pay-system items into UI items, one per input item and in input order, replacing a
 * null id or name with an empty string while the selected flag passes through unchanged.
 */
package com.tallebex.stroyland.android.ui.models.mappers.paysystem

import com.tallebex.stroyland.android.api.response.delivery.paysystem.PaySystemItem
import com.tallebex.stroyland.android.ui.models.ui.UiPaySystemItem

object PaySystemMapper  {

    fun map(input: List<PaySystemItem>): ArrayList<UiPaySystemItem> {
        val list = ArrayList<UiPaySystemItem>()
        input.forEach { item ->
            list.addAll(
                listOf(
                    UiPaySystemItem(
                        id = item.id ?: "",
                        name = item.name ?: "",
                        selected = item.selected
                    )
                )
            )
        }
        return list
    }
}
