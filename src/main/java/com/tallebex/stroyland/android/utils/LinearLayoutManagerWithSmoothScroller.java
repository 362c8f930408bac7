package com.tallebex.stroyland.android.utils;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k_2;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    /**
     * @param context Current context.
     */
    public LinearLayoutManagerWithSmoothScroller(Context context) {
        // Vertical and not reversed.
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void S1(RecyclerView recyclerView, RecyclerView.z_2 state, int position) {
        RecyclerView.y_2 smoothScroller = new SmoothScroller(recyclerView.getContext());
        smoothScroller.p(position);
        T1(smoothScroller);
    }

    private class SmoothScroller extends k_2 {
        public SmoothScroller(Context context) {
            super(context);
        }

        // Snap the target item to the start
        @Override
        protected int B() {
            return -1;
        }

        @Override
        public PointF a(int i) {
            return LinearLayoutManagerWithSmoothScroller.this.a(i);
        }
    }
}
