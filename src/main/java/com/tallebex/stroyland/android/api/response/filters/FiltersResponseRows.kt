/*
 * Holds the list of filter rows under the "rows" key, which starts empty.
 */
package com.tallebex.stroyland.android.api.response.filters

import com.google.gson.annotations.SerializedName

data class FiltersResponseRows(
    @SerializedName("rows") val rows: ArrayList<FilterRows> = ArrayList()
)
