/*
 * Vertical, non-reversed LinearLayoutManager whose smoothScrollToPosition runs its own
 * LinearSmoothScroller. Each call builds a new scroller on the RecyclerView's context, sets the
 * target position and starts it. The scroller pins the target to the top and asks the outer
 * manager which way to move.
 */
package com.tallebex.stroyland.android.utils;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    /**
     * @param context Current context.
     */
    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new SmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class SmoothScroller extends LinearSmoothScroller {
        public SmoothScroller(Context context) {
            super(context);
        }

        // Snap the target item to the start
        @Override
        protected int getVerticalSnapPreference() {
            return -1;
        }

        @Override
        public PointF computeScrollVectorForPosition(int i) {
            // Delegates to the enclosing manager. For a vertical list it yields (0, -1) when the
            // target comes before the first visible child and (0, 1) otherwise.
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(i);
        }
    }
}
