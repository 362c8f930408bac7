/*
 * Search section entry whose natural ordering uses only its id.
 */
package com.tallebex.stroyland.android.api.response.search.fast

import com.google.gson.annotations.SerializedName

data class SearchFastSectionItem(

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String

) : Comparable<SearchFastSectionItem> {

    /**
     * Name is ignored, so two items with the same id compare as 0 even if their names differ, and
     * sorting puts lower ids first.
     */
    override fun compareTo(other: SearchFastSectionItem): Int {
        return this.id.compareTo(other.id)
    }

}
