/*
 * Wraps View.OnClickListener so that clicks closer together than an interval are dropped;
 * subclasses put their action in performClick.
 */
package com.tallebex.stroyland.android.utils;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ThrottledClickListener implements View.OnClickListener {

    private long lastTimeClicked;
    private int defaultInterval;

    public ThrottledClickListener() {
        this(0, 1, null);
    }

    public ThrottledClickListener(int defaultInterval) {
        this.defaultInterval = defaultInterval;
    }

    public ThrottledClickListener(int defaultInterval, int mask, DefaultConstructorMarker marker) {
        // When mask bit 1 is set, the 600 ms default is used; the no-argument constructor takes
        // this path.
        this((mask & 1) != 0 ? 600 : defaultInterval);
    }

    public final int getDefaultInterval() {
        return this.defaultInterval;
    }

    @Override
    public void onClick(View view) {
        // For example, with 600 ms, clicks at 1000, 1400 and 1600 ms run, are dropped, and run. A
        // dropped click does not restart the window.
        if (SystemClock.elapsedRealtime() - this.lastTimeClicked >= (long) this.defaultInterval) {
            this.lastTimeClicked = SystemClock.elapsedRealtime();
            if (view != null) {
                this.performClick(view);
            }
        }
    }

    public abstract void performClick(View v);

    public final void setDefaultInterval(int value) {
        this.defaultInterval = value;
    }

}
