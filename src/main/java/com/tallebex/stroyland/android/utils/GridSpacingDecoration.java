/*
 * Spaces grid items horizontally by splitting the gap across columns, and puts space below every
 * item but none above the first row.
 */
package com.tallebex.stroyland.android.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int column = position % this.spanCount;
        // Integer division splits the gap. For example, spanCount 2 and spacing 16 give column 0
        // left 0 and right 8, and column 1 left 8 and right 0, making a gap of 16 between them.
        outRect.left = column * this.spacing / this.spanCount;
        outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
        outRect.bottom = this.spacing;
    }

    private final int spacing;
    private final int spanCount;

    public GridSpacingDecoration(int spanCount, int spacing) {
        super();
        this.spanCount = spanCount;
        this.spacing = spacing;
    }
}
