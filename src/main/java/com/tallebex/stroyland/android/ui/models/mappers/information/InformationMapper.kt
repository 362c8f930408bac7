/*
 * Converts server information items into UiInformation entries one to one, keeping input order; a
 * null link becomes an empty string, while name passes through unchanged.
 */
package com.tallebex.stroyland.android.ui.models.mappers.information

import com.tallebex.stroyland.android.api.response.information.ResponseInformationDataItem
import com.tallebex.stroyland.android.ui.models.ui.UiInformation

object InformationMapper {

    fun map(input: List<ResponseInformationDataItem>): ArrayList<UiInformation> {
        val out = ArrayList<UiInformation>()
        input.forEach {
            out.add(UiInformation(it.name, it.link ?: ""))
        }
        return out
    }
}
