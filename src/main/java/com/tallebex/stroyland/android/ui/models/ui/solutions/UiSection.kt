/*
 * A section with an id, a name and a picture, sorted by id.
 */
package com.tallebex.stroyland.android.ui.models.ui.solutions

class UiSection (
    val id : Int = 0,
    val name :String = "",
    val picture : String = "",

) : Comparable<UiSection> {
    override fun compareTo(other: UiSection): Int {
        return id.compareTo(other.id)
    }
}
