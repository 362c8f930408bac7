/*
 * Holds the matching sections, read from the JSON "rows" array, empty by default.
 */
package com.tallebex.stroyland.android.api.response.search.fast

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class SearchFastDataSection(

    @SerializedName("rows")
    val rows: ArrayList<SearchFastSectionItem> = arrayListOf()

)
