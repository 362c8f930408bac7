/*
 * Holds the list of information rows, empty when built without arguments.
 */
package com.tallebex.stroyland.android.api.response.information

import com.google.gson.annotations.SerializedName

data class InformationData(
    @SerializedName("rows")
    val rows: List<ResponseInformationDataItem> = ArrayList()
)
