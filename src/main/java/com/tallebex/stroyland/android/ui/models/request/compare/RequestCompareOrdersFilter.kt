/*
 * Optional filter for the compare-orders request, holding a list of integer ids and an
 * ignoreHideinlist string.
 */
package com.tallebex.stroyland.android.ui.models.request.compare

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Both fields default to null, and a Gson instance with default settings leaves null fields out of
 * the JSON.
 */
data class RequestCompareOrdersFilter(
        @SerializedName("id")
        var id: ArrayList<Int>? = null,
        @SerializedName("ignoreHideinlist")
        var ignoreHideinlist: String? = null
)
