/*
 * Describes one child entry of a catalog group, ordered by string id, with a fixed image scale
 * type.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.facebook.drawee.drawable.ScalingUtils

data class UiSubcatalogItem(
    val id: String = "",
    val name: String,
    val parentName: String = ""
) : Comparable<UiSubcatalogItem> {

    /**
     * The getter runs on each read but always returns CENTER_INSIDE.
     */
    val scaleType: ScalingUtils.ScaleType
        get() = ScalingUtils.ScaleType.CENTER_INSIDE

    override fun compareTo(other: UiSubcatalogItem): Int {
        return id.compareTo(other.id)
    }
}
