/*
 * Turns header banner response items into UiHeaderBanner objects, one per item in input order.
 */
package com.tallebex.stroyland.android.ui.models.mappers.main_fragment

import com.tallebex.stroyland.android.api.response.main.banners.header.HeaderBannerResponseItem
import com.tallebex.stroyland.android.ui.models.ui.UiHeaderBanner

object HeaderBannerMapper {
    fun fromResultsItemToTasks(getResultsItems: List<HeaderBannerResponseItem>): List<UiHeaderBanner> {
        val list: MutableList<UiHeaderBanner> = mutableListOf()
        getResultsItems.forEach {
            // A null id, name, type, picture or target each becomes an empty string, so the banner
            // holds no null among these five.
            val item = UiHeaderBanner(
                it.id ?: "",
                it.name ?: "",
                it.type ?: "",
                it.picture ?: "",
                it.target ?: ""
            )
            list.add(item)
        }
        return list
    }
}
