/*
 * Spaces grid items so that every column gets an equal share of the gap, optionally with outer
 * margins as well.
 */
package com.tallebex.stroyland.android.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class GridEdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        int column = position % this.spanCount;
        if (this.includeEdge) {
            // With edges, each column's left and right offsets sum to
            // spacing*(spanCount+1)/spanCount. For example, spanCount 3 and spacing 30 give column
            // 0 left 30 and right 10, column 1 left 20 and right 20, and column 2 left 10 and
            // right 30. Neighbouring offsets then add up to 30.
            outRect.left = this.spacing - column * this.spacing / this.spanCount;
            outRect.right = (column + 1) * this.spacing / this.spanCount;
            if (position < this.spanCount) {
                outRect.top = this.spacing;
            }

            outRect.bottom = this.spacing;
        } else {
            // Without edges, the outer sides get nothing. With spanCount 3 and spacing 30, the
            // columns get 0/20, 10/10 and 20/0, so each inner gap is still 30.
            outRect.left = column * this.spacing / this.spanCount;
            outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
            if (position >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }

    }

    private final boolean includeEdge;
    private final int spacing;
    private final int spanCount;

    public GridEdgeSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        super();
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }
}
