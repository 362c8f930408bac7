/*
 * Reports a should-not-happen condition through Log.wtf under the tag Preconditions, after
 * rejecting a null message.
 */
package com.tallebex.stroyland.android.utils;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class WtfLogger {
    public static final void logFatal(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.wtf("Preconditions", message);
    }
}
