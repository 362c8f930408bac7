/*
 * Spaces the items of a RecyclerView list. Every item gets horizontalSpacing on its left and
 * right. The first item gets outsideSpacing above it and the last gets it below, while each side
 * of a gap between neighbours gets insideSpacing. The Context constructor reads the three values
 * in pixels from dimension resources.
 */
package com.tallebex.stroyland.android.ui

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tallebex.stroyland.android.R

class ItemPickUpAddressesDecoration(
    private val outsideSpacing: Int,
    private val insideSpacing: Int,
    private val horizontalSpacing: Int
) : RecyclerView.ItemDecoration() {

    constructor(context: Context) : this(
        context.resources.getDimensionPixelOffset(R.dimen.pickUpAddressesOutsideSpace),
        context.resources.getDimensionPixelOffset(R.dimen.pickUpAddressesInsideSpace),
        context.resources.getDimensionPixelOffset(R.dimen.pickUpAddressesHorizontalSpace)
    )

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Without an adapter the method returns before setting anything, leaving outRect
        // unchanged.
        val itemCount = parent.adapter?.itemCount ?: return
        val lastItemIndex = itemCount - 1
        val position = parent.getChildAdapterPosition(view)
        // Offsets of neighbours add up. With inside 8, two adjacent items leave a 16-pixel gap.
        // With three items the offsets are item 0 (h, outside, h, inside), item 1 (h, inside, h,
        // inside) and item 2 (h, inside, h, outside).
        when {
            // a single item gets the outside spacing on both sides
            position == 0 && position == lastItemIndex -> outRect.set(
                horizontalSpacing,
                outsideSpacing,
                horizontalSpacing,
                outsideSpacing
            )
            // Reached only when the list has more than one item, since the single-item case is
            // checked first.
            position == 0 -> outRect.set(
                horizontalSpacing,
                outsideSpacing,
                horizontalSpacing,
                insideSpacing
            )
            position == lastItemIndex -> outRect.set(
                horizontalSpacing,
                insideSpacing,
                horizontalSpacing,
                outsideSpacing
            )
            else -> outRect.set(horizontalSpacing, insideSpacing, horizontalSpacing, insideSpacing)
        }
    }
}
