package com.tallebex.stroyland.android.utils;

import android.util.Log;

import kotlin.h0.d.Intrinsics;

public final class WtfLogger {
    /**
     * Logs at assert level, always under the tag "Preconditions".
     */
    public static final void logFatal(String message) {
        Intrinsics.f(message, "message");
        Log.wtf("Preconditions", message);
    }
}
