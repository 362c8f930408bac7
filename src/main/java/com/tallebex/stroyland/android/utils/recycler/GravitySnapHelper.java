/*
 * Snaps a RecyclerView so that one item lines up with an edge chosen by a Gravity value, rather
 * than the centre that LinearSnapHelper uses. findSnapView picks the target with findStartSnapView
 * for TOP or START and findEndSnapView for BOTTOM or END, passing a vertical or horizontal
 * OrientationHelper that is made on first use and then reused. calculateDistanceToFinalSnap then
 * returns the x and y scroll needed to align that item. The flingEnabled flag, reset in
 * attachToRecyclerView, decides which edges both distance methods measure.
 */
package com.tallebex.stroyland.android.utils.recycler;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;

/**
 * Gravity is compared with ==, so only exact TOP, BOTTOM, START or END values take the custom
 * paths in findSnapView; any other value falls back to super.findSnapView.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;
    private int gravity;
    /**
     * Chooses whether computeDistance and computeDistanceForGravity measure start or end edges;
     * attachToRecyclerView sets it to false.
     */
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

    private OrientationHelper getHorizontalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper getVerticalHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    /**
     * With flingEnabled false this is the gap between the item's decorated end and the container's
     * end inside padding, so a positive result scrolls the item's end onto that edge; for example,
     * an end at 1050 with getEndAfterPadding 1000 gives 50.
     */
    private int computeDistance(View targetView, OrientationHelper helper) {
        int childStart;
        int containerStart;
        if (flingEnabled) {
            childStart = helper.getDecoratedStart(targetView);
            containerStart = helper.getStartAfterPadding();
        } else {
            childStart = helper.getDecoratedEnd(targetView);
            containerStart = helper.getEndAfterPadding();
        }
        return childStart - containerStart;
    }

    /**
     * With flingEnabled false this aligns the item's decorated start with the start after padding,
     * e.g. a start at 30 with padding 16 gives 14; with it true it defers to computeDistance,
     * which then measures start edges as well.
     */
    private int computeDistanceForGravity(View targetView, OrientationHelper helper) {
        if (flingEnabled) {
            return computeDistance(targetView, helper);
        }
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * Picks between the item at findFirstVisibleItemPosition() and the one after it, by the threshold below. Returns null
     * when no item is visible.
     */
    private View findStartSnapView(@NonNull RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItem == RecyclerView.NO_POSITION) {
                return null;
            }
            View attachedView = layoutManager.findViewByPosition(firstVisibleItem);

            // Keeps the first visible item while its end lies at least half its own size past
            // coordinate 0 and above 0: with a measurement of 200, an end at 150 keeps it, while
            // an end at 80 moves on to the next item.
            int itemHalf = helper.getDecoratedMeasurement(attachedView) / 2;
            if (helper.getDecoratedEnd(attachedView) >= itemHalf && helper.getDecoratedEnd(attachedView) > 0) {
                return attachedView;
            }
            // When the last item is already fully visible the list cannot scroll further toward
            // its end, so no snap target is returned.
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                return null;
            }
            else {
                return layoutManager.findViewByPosition(firstVisibleItem + 1);
            }
        }
        return super.findSnapView(layoutManager);
    }

    /**
     * Mirror of findStartSnapView, working back from findLastVisibleItemPosition().
     */
    private View findEndSnapView(@NonNull RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            if (lastVisibleItem == RecyclerView.NO_POSITION) {
                return null;
            }
            View attachedView = layoutManager.findViewByPosition(lastVisibleItem);
            // Example: getDecoratedStart 900 with getDecoratedMeasurement 200 keeps the item only when getTotalSpace is at least 1000.
            int itemHalf = helper.getDecoratedMeasurement(attachedView) / 2;
            if (helper.getDecoratedStart(attachedView) + itemHalf <= helper.getTotalSpace()) {
                return attachedView;
            }
            // When item 0 is fully visible the list is at its start, so no earlier item is offered
            // as the target.
            if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                return null;
            }

            return layoutManager.findViewByPosition(lastVisibleItem - 1);
        }
        return super.findSnapView(layoutManager);
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        if (recyclerView != null) {
            // SnapHelper.attachToRecyclerView throws IllegalStateException if the view already has
            // an OnFlingListener, so any existing one, such as another snap helper's, is cleared
            // first.
            recyclerView.setOnFlingListener(null);
            flingEnabled = false;
        }
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Index 0 holds the horizontal distance and index 1 the vertical; an axis the layout
        // manager cannot scroll stays 0.
        int[] result = new int[2];

        if (layoutManager.canScrollHorizontally()) {
            result[0] = gravity == Gravity.START
                    ? computeDistanceForGravity(targetView, getHorizontalHelper(layoutManager))
                    : computeDistance(targetView, getHorizontalHelper(layoutManager));
        } else {
            result[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            int computedGravity = gravity;
            OrientationHelper helper = getVerticalHelper(layoutManager);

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
    public View findSnapView(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.TOP) {
                return findStartSnapView(layoutManager, getVerticalHelper(layoutManager));
            } else if (gravity == Gravity.BOTTOM) {
                return findEndSnapView(layoutManager, getVerticalHelper(layoutManager));
            }
            // START and END are reached only when gravity is neither TOP nor BOTTOM; other
            // gravities, and layout managers that are not LinearLayoutManager, fall through to
            // LinearSnapHelper's centre snapping.
            if (gravity == Gravity.START) {
                return findStartSnapView(layoutManager, getHorizontalHelper(layoutManager));
            } else if (gravity == Gravity.END) {
                return findEndSnapView(layoutManager, getHorizontalHelper(layoutManager));
            }
        }
        return super.findSnapView(layoutManager);
    }
}
