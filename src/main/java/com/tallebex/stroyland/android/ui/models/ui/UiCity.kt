/*
 * Holds a city record with an optional phone, sorted alphabetically by name.
 */
package com.tallebex.stroyland.android.ui.models.ui

class UiCity(
    val id: Int = 0,
    val name: String = "",
    val phone: String? = null,
    val domain: String = ""
) : Comparable<UiCity> {
    /**
     * Two cities with the same name compare as 0, whatever their ids.
     */
    override fun compareTo(other: UiCity): Int {
        return this.name.compareTo(other.name)
    }
}
