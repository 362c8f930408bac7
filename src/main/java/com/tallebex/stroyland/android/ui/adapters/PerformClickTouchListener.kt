package com.tallebex.stroyland.android.ui.adapters

import android.view.MotionEvent
import android.view.View

// Turns every touch into a click and consumes the event
internal object PerformClickTouchListener : View.OnTouchListener {
  override fun onTouch(view: View, event: MotionEvent?): Boolean {
    // Runs once per gesture, on release.
    if (event?.action == MotionEvent.ACTION_UP) view.performClick()
    return true
  }
}
