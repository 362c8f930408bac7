/*
 * Converts dp to pixels using the system display density, and reads an Activity's screen width in
 * pixels.
 */
package com.tallebex.stroyland.android.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DisplayUtils {

    public static final DisplayUtils.DisplayHelper instance;

    public static final class DisplayHelper {

        public final int dpToPx(int dp) {
            // This uses the system resources, not an Activity's, so it needs no context.
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // The product is truncated, not rounded: 10 dp at density 2.75 gives 27.5, which is
            // returned as 27.
            int px = (int) ((float) metrics.density * dp);
            return px;
        }

        public final int getScreenWidth(Activity context) {
            Intrinsics.checkNotNullParameter(context, "context");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // Reads the default display's metrics into a fresh DisplayMetrics, whose widthPixels
            // is the width that display reports.
            context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            return width;
        }

        private DisplayHelper() {
        }

        public DisplayHelper(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    static {
        instance = new DisplayUtils.DisplayHelper((DefaultConstructorMarker) null);
    }

    // The static form the Kotlin callers use (DisplayUtils.dpToPx(..)); each goes to instance
    public static int dpToPx(int dp) {
        return instance.dpToPx(dp);
    }

    public static int getScreenWidth(Activity context) {
        return instance.getScreenWidth(context);
    }
}
