/*
 * Finds the toolbar's nine views by ID inside the given container and passes them to setViews
 * during construction. Every inherited helper therefore works as soon as the holder exists.
 */
package com.tallebex.stroyland.android.ui.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.tallebex.stroyland.android.R
import kotlinx.android.extensions.LayoutContainer

class ToolBarRightLeftBtnHolder(override val containerView: View) : BaseToolbarHolder(), LayoutContainer {
    
    init {
        // The container's layout must include all nine IDs. A missing one returns null, which then
        // fails at setViews' non-null parameters.
        val topMargin = containerView.findViewById<View>(R.id.top_margin)
        val margin = containerView.findViewById<View>(R.id.marginView)
        val left = containerView.findViewById<ImageView>(R.id.leftBtn)
        val title = containerView.findViewById<TextView>(R.id.titleView)
        val clear = containerView.findViewById<TextView>(R.id.clearView)
        val share = containerView.findViewById<ImageView>(R.id.shareBtn)
        val filter = containerView.findViewById<ImageView>(R.id.filterBtn)
        val search = containerView.findViewById<ImageView>(R.id.searchBtn)
        val scaner = containerView.findViewById<ImageView>(R.id.scanerBtn)

        setViews(
            topMargin,
            margin,
            left,
            title,
            clear,
            share,
            filter,
            search,
            scaner
        )
    }

    /**
     * Casts to ImageView, so any other view type throws. Resolves the colour resource against the
     * icon's own context before applying the tint.
     */
    private fun setIconColor(icon: View, @ColorRes color: Int) {
        (icon as ImageView).setColorFilter(
            ContextCompat.getColor(icon.context, color)
        )
    }
}
