/*
 * Spaces grid items by column, and includeEdge decides whether the outer edges and the first row's
 * top also get spacing.
 */
package com.tallebex.stroyland.android.utils

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.view.View

class SpacingItemDecoration(val spanCount: Int, val spacingPx: Int, val includeEdge: Boolean) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            // With spanCount 3 and spacingPx 30, left and right are 30/10, 20/20 and 10/30, giving
            // 30 at both edges and 30 between columns.
            outRect.left = spacingPx - column * spacingPx / spanCount
            outRect.right = (column + 1) * spacingPx / spanCount

            // Only the first row gets a top gap; the other rows get theirs from the bottom of the
            // row above.
            if (position < spanCount) {
                outRect.top = spacingPx
            }
            outRect.bottom = spacingPx
        } else {
            outRect.left = column * spacingPx / spanCount
            outRect.right = spacingPx - (column + 1) * spacingPx / spanCount
            // Without edges, only rows after the first get a top gap, so the grid has no spacing
            // above or below.
            if (position >= spanCount) {
                outRect.top = spacingPx
            }
        }
    }
}
