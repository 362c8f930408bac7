/*
 * An integer x and y pair, attached as the point of each solution product.
 */
package com.tallebex.stroyland.android.api.response.solutions.getsolutionbyid

import com.google.gson.annotations.SerializedName

data class SolutionDataPoint(
    @SerializedName("x")
    val x: Int = 0,
    @SerializedName("y")
    val y: Int = 0
)
