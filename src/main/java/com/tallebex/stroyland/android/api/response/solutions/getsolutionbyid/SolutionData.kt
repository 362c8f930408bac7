/*
 * Describes one solution by its id and name, its day and night picture strings, and the products
 * placed on it.
 */
package com.tallebex.stroyland.android.api.response.solutions.getsolutionbyid

import com.google.gson.annotations.SerializedName

data class SolutionData(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = "",
    @SerializedName("pictureDay")
    val pictureDay: String = "",
    @SerializedName("pictureNight")
    val pictureNight: String = "",
    @SerializedName("product")
    val products: List<SolutionDataProduct> = ArrayList()
)
