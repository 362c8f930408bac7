/*
 * Gives every RecyclerView item the same fixed pixel insets on each side, with each side
 * defaulting to zero.
 */
package com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacingSubCatalogDecoration(private val topSpacing: Int = 0,
                                  private val bottomSpacing: Int = 0,
                                  private val startSpacing: Int = 0,
                                  private val endSpacing: Int = 0) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
    outRect: Rect, view: View, parent: RecyclerView, state:
    RecyclerView.State) {
        // The base call resets outRect, and the four lines below then overwrite every side, so no
        // offset from the base class remains.
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = topSpacing
        outRect.bottom = bottomSpacing
        // startSpacing always goes to the left edge and endSpacing to the right, whatever the
        // layout direction.
        outRect.left = startSpacing
        outRect.right = endSpacing
    }
}
