package com.tallebex.stroyland.android.ui.adapters

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

internal class BasketRecommendedTouchListener : RecyclerView.OnItemTouchListener {

  // A touch-down during a fling stops the list instead of being consumed by it
  override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
    if (e.action == MotionEvent.ACTION_DOWN) {
      if (rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
        rv.stopScroll()
      }
    }
    // Returning false never claims the gesture, so the list still receives this same event and
    // handles it normally.
    return false
  }

  override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

  override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
