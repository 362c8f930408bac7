/*
 * Wraps the list of section entries found under the JSON key rows.
 */
package com.tallebex.stroyland.android.api.response.solutions.getsections

import com.google.gson.annotations.SerializedName

data class SolutionDataRows(
    @SerializedName("rows")
    val rows: List<ResponseSolutionDataItem> = ArrayList()
)
