/*
 * Named action entry with a color string and a text color resource that defaults to white.
 * Instances sort by name only.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.tallebex.stroyland.android.R

class ActionItem(
    val name: String = "",

    val color: String = "",

    val textColor: Int = R.color.colorWhite
) : Comparable<ActionItem> {
    /**
     * Color is ignored here, so two items with the same name compare as 0.
     */
    override fun compareTo(other: ActionItem): Int = this.name.compareTo(other.name)
}
