package com.tallebex.stroyland.android.ui.models.ui

/**
 * Holds a club card detail row: a title, date and sum held as text, and a numeric balance, ordered
 * by numeric id.
 */
class UiClubCardDetail(
    val id: Int = 0,
    val title: String = "",
    val date: String = "",
    val sum: String = "",
    val balance: Double = 0.0
): Comparable<UiClubCardDetail> {
    override fun compareTo(other: UiClubCardDetail): Int {
        return this.id.compareTo(other.id)
    }
}
