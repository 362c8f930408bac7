/*
 * Drops clicks that arrive within defaultInterval ms of the last accepted one and forwards the
 * rest to performClick, using elapsedRealtime so wall-clock changes don't matter.
 */
package com.tallebex.stroyland.android.utils

import android.os.SystemClock
import android.view.View

/**
 * Base class for a double-click-safe View.OnClickListener
 */
abstract class DebouncedOnClickListener(var defaultInterval: Int = 600) : View.OnClickListener {

    private var lastTimeClicked: Long = 0

    override fun onClick(view: View?) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        // The timestamp is set before the callback and even for a null view, so both start a new
        // window.
        lastTimeClicked = SystemClock.elapsedRealtime()
        if (view != null) {
            performClick(view)
        }
    }

    abstract fun performClick(v: View)
}
