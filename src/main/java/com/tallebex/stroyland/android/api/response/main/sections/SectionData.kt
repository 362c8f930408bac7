/*
 * Holds the list of section rows, defaulting to an empty list.
 */
package com.tallebex.stroyland.android.api.response.main.sections

import com.google.gson.annotations.SerializedName

data class SectionData(
    @SerializedName("rows")
    val rows: List<ResponseSectionDataItem> = mutableListOf()
)
