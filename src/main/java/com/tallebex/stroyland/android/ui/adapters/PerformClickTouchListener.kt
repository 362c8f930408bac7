package com.tallebex.stroyland.android.ui.adapters

import android.view.MotionEvent
import android.view.View

// Turns every touch into a click and consumes the event
internal object PerformClickTouchListener : View.OnTouchListener {
  override fun onTouch(view: View, event: MotionEvent?): Boolean {
    // Runs for every event of a gesture, not only on release.
    view.performClick()
    return true
  }
}
