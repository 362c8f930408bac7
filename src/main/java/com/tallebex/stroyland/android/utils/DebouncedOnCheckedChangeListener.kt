/*
 * Base SwitchButton listener that forwards a check change to performClick only if at least
 * defaultInterval ms have passed since the last accepted change, measured on the monotonic
 * elapsedRealtime clock.
 */
package com.tallebex.stroyland.android.utils

import android.os.SystemClock
import android.view.View

import com.suke.widget.SwitchButton

abstract class DebouncedOnCheckedChangeListener(
    var defaultInterval: Int = 600
) : SwitchButton.OnCheckedChangeListener {

    private var lastTimeClicked: Long = 0

    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        // With 600, a change 400 ms after an accepted one is dropped and the timestamp stays put.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        // The timestamp is updated even when view is null and nothing is forwarded.
        lastTimeClicked = SystemClock.elapsedRealtime()
        if (view != null) {
            performClick(view, isChecked)
        }
    }

    abstract fun performClick(v: View, isChecked: Boolean)
}
