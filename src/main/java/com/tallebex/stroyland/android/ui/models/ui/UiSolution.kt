/*
 * Bundles a solution's day and night pictures with a product list that may be null, and solutions
 * sort by numeric id.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiSolution(
    val id: Int = 0,
    val name: String = "",
    val pictureDay: String = "",
    val pictureNight: String = "",
    val product: List<UiSolutionProduct>?

) : Comparable<UiSolution> {
    override fun compareTo(other: UiSolution): Int {
        return id.compareTo(other.id)
    }

}
