/*
 * Gives grid items equal-width column gaps and a bottom gap, with no outer left or right margin,
 * and leaves loader and error rows without offsets.
 */
package com.tallebex.stroyland.android.utils

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.view.View

import com.tallebex.stroyland.android.ui.adapters.common.BaseErrorAdapter
import com.tallebex.stroyland.android.ui.adapters.common.BaseLoaderAdapter

import kotlin.reflect.KClass

class GridSpacingItemDecoration(val spanCount: Int,
                                val spacing: Int,
                                val loaderType: KClass<out BaseLoaderAdapter>,
                                val errorType: KClass<out BaseErrorAdapter>) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect,
                                view: View, parent: RecyclerView,
                                state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val viewHolder = parent.getChildViewHolder(view)
        val isLoaderOrError = loaderType.isInstance(viewHolder) || errorType.isInstance(viewHolder)
        // Loader and error view holders keep the zero offsets set by super.
        if (isLoaderOrError) return

        val column = parent.getChildAdapterPosition(view) % spanCount

        // With spanCount 3 and spacing 30, left and right per column are 0/20, 10/10 and 20/0, so
        // each gap between columns is 30.
        outRect.left = spacing * column / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        outRect.bottom = spacing
    }
}
