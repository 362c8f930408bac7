package com.tallebex.stroyland.android.utils;

/**
 * Lets an action pass at most once per interval.
 */
public final class ThrottleGate {

    private final long intervalMillis;
    /**
     * Starts at 0, so the first tryPass() passes. With a 200 ms interval and a pass at 1000, a
     * call at 1150 fails and one at 1200 passes.
     */
    private long lastPassMillis;

    public ThrottleGate(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    // Default-argument constructor: bit 0 of the mask selects the 200 ms default
    public ThrottleGate(long intervalMillis, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 200L : intervalMillis);
    }

    private final long now() {
        return System.currentTimeMillis();
    }

    public final boolean tryPass() {
        boolean passed;
        // A failed call leaves lastPassMillis alone, so blocked calls do not extend the wait.
        if (this.now() - this.lastPassMillis >= this.intervalMillis) {
            this.lastPassMillis = this.now();
            passed = true;
        } else {
            passed = false;
        }

        return passed;
    }
}
