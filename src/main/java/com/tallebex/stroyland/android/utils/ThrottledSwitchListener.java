/*
 * Applies the same time-window throttle to SwitchButton check changes, and hands the new checked
 * state to performClick.
 */
package com.tallebex.stroyland.android.utils;

import android.os.SystemClock;
import android.view.View;

import com.suke.widget.SwitchButton;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ThrottledSwitchListener implements SwitchButton.OnCheckedChangeListener {

    private long lastTimeClicked;
    private int defaultInterval;

    public ThrottledSwitchListener() {
        this(0, 1, null);
    }

    public ThrottledSwitchListener(int defaultInterval) {
        this.defaultInterval = defaultInterval;
    }

    public ThrottledSwitchListener(int defaultInterval, int mask, DefaultConstructorMarker marker) {
        // When mask bit 1 is set, the interval is 600 ms and any passed value is ignored.
        this((mask & 1) != 0 ? 600 : defaultInterval);
    }

    public final int getDefaultInterval() {
        return this.defaultInterval;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Changes within the interval of the last accepted one never reach performClick. A quick
        // on-off-on sequence therefore delivers only the first state.
        if (SystemClock.elapsedRealtime() - this.lastTimeClicked >= (long) this.defaultInterval) {
            // The time is stored before the null check, so a null view still starts a new window.
            this.lastTimeClicked = SystemClock.elapsedRealtime();
            if (view != null) {
                this.performClick(view, isChecked);
            }
        }
    }

    public abstract void performClick(View view, boolean isChecked);

    public final void setDefaultInterval(int value) {
        this.defaultInterval = value;
    }

}
