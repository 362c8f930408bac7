/*
 * Pairs server min and max bounds with the user's chosen range so callers can tell whether either
 * end moved.
 */
package com.tallebex.stroyland.android.ui.models.ui.filters

import com.google.gson.annotations.SerializedName
import com.tallebex.stroyland.android.api.response.filters.MinMax
import kotlin.math.roundToInt

/**
 * This class for range bar filter
 */
class RangeBarFilter(
    @SerializedName("min")
    val min: MinMax? = MinMax(),
    @SerializedName("max")
    val max: MinMax? = MinMax(),

    var userMin: Float? = 0F,
    var userMax: Float? = 0F

) : BaseFilter() {

    /**
     * Rounds both sides to whole numbers first, e.g. 99.6 and 100.4 both become 100 and match;
     * null matches only null.
     */
    fun compareMax(): Boolean = max?.value?.toFloat()?.roundToInt() == userMax?.roundToInt()

    /**
     * Same rounded check for the lower bound.
     */
    fun compareMin(): Boolean = min?.value?.toFloat()?.roundToInt() == userMin?.roundToInt()
}
