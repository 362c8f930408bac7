package com.tallebex.stroyland.android.utils.recycler;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l;
import androidx.recyclerview.widget.o;

/**
 * Gravity is compared with ==, so only exact TOP, BOTTOM, START or END values take the custom
 * paths in h; any other value falls back to super.h.
 */
public class GravitySnapHelper extends l {

    private o verticalHelper;
    private o horizontalHelper;
    private int gravity;
    private boolean flingEnabled;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
        // LEFT and RIGHT are stored as their relative START and END forms
        if (gravity == Gravity.LEFT) {
            this.gravity = Gravity.START;
        } else if (gravity == Gravity.RIGHT) {
            this.gravity = Gravity.END;
        }
    }

    private o getHorizontalHelper(@NonNull RecyclerView.o layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = o.a(layoutManager);
        }
        return horizontalHelper;
    }

    private o getVerticalHelper(@NonNull RecyclerView.o layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = o.c(layoutManager);
        }
        return verticalHelper;
    }

    private int computeDistance(View targetView, o helper) {
        int childStart;
        int containerStart;
        if (flingEnabled) {
            childStart = helper.g(targetView);
            containerStart = helper.m();
        } else {
            childStart = helper.d(targetView);
            containerStart = helper.i();
        }
        return childStart - containerStart;
    }

    private int computeDistanceForGravity(View targetView, o helper) {
        if (flingEnabled) {
            return computeDistance(targetView, helper);
        }
        return helper.g(targetView) - helper.m();
    }

    /**
     * Picks between the item at k2() and the one after it, by the threshold below. Returns null
     * when no item is visible.
     */
    private View findStartSnapView(@NonNull RecyclerView.o layoutManager, o helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItem = linearLayoutManager.k2();
            if (firstVisibleItem == RecyclerView.NO_POSITION) {
                return null;
            }
            View attachedView = layoutManager.M(firstVisibleItem);

            int itemHalf = helper.e(attachedView) / 2;
            if (helper.d(attachedView) >= itemHalf && helper.d(attachedView) > 0) {
                return attachedView;
            }
            if (linearLayoutManager.l2() == layoutManager.i0() - 1) {
                return null;
            }
            else {
                return layoutManager.M(firstVisibleItem + 1);
            }
        }
        return super.h(layoutManager);
    }

    /**
     * Mirror of findStartSnapView, working back from o2().
     */
    private View findEndSnapView(@NonNull RecyclerView.o layoutManager, o helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastVisibleItem = linearLayoutManager.o2();
            if (lastVisibleItem == RecyclerView.NO_POSITION) {
                return null;
            }
            View attachedView = layoutManager.M(lastVisibleItem);
            // Example: g 900 with e 200 keeps the item only when n is at least 1000.
            int itemHalf = helper.e(attachedView) / 2;
            if (helper.g(attachedView) + itemHalf <= helper.n()) {
                return attachedView;
            }
            if (linearLayoutManager.f2() == 0) {
                return null;
            }

            return layoutManager.M(lastVisibleItem - 1);
        }
        return super.h(layoutManager);
    }

    @Override
    public void b(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        if (recyclerView != null) {
            recyclerView.setOnFlingListener(null);
            flingEnabled = false;
        }
        super.b(recyclerView);
    }

    @Override
    public int[] c(@NonNull RecyclerView.o layoutManager, @NonNull View targetView) {
        int[] result = new int[2];

        if (layoutManager.u()) {
            result[0] = gravity == Gravity.START
                    ? computeDistanceForGravity(targetView, getHorizontalHelper(layoutManager))
                    : computeDistance(targetView, getHorizontalHelper(layoutManager));
        } else {
            result[0] = 0;
        }

        if (layoutManager.v()) {
            int computedGravity = gravity;
            o helper = getVerticalHelper(layoutManager);

            if (computedGravity == Gravity.TOP) {
                result[1] = computeDistanceForGravity(targetView, helper);
            } else {
                result[1] = computeDistance(targetView, helper);
            }
        } else {
            result[1] = 0;
        }
        return result;
    }

    @Nullable
    @Override
    public View h(@NonNull RecyclerView.o layoutManager) {
        // LEFT and RIGHT already became START and END in the constructor, so they match here.
        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.TOP) {
                return findStartSnapView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.BOTTOM) {
                return findEndSnapView(layoutManager, getVerticalHelper(layoutManager));
            }
            if (gravity == Gravity.START) {
                return findStartSnapView(layoutManager, getHorizontalHelper(layoutManager));
            } else if (gravity == Gravity.END) {
                return findEndSnapView(layoutManager, getHorizontalHelper(layoutManager));
            }
        }
        return super.h(layoutManager);
    }
}
