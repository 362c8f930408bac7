/*
 * Describes a social network entry where only name is required, and entries sort by their string
 * id.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiSocialNetwork(
    val id: String = "",
    val name: String,
    val link: String = "",
    val picture: String = ""
) : Comparable<UiSocialNetwork> {
    override fun compareTo(other: UiSocialNetwork): Int {
        return id.compareTo(other.id)
    }

}
