/*
 * Holds section items from a "rows" array, the same shape as SearchFastDataSection.
 */
package com.tallebex.stroyland.android.api.response.search.fast

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class SearchFastDataSectionRows(

    @SerializedName("rows")
    val rows: ArrayList<SearchFastSectionItem> = arrayListOf()

)
