package com.tallebex.stroyland.android.ui.fragments.order_info.description

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class RecommendationListTouchListener internal constructor() : RecyclerView.OnItemTouchListener {

    /**
     * When a press lands while the list is still settling, stopScroll is called first. Returning false
     * never claims the event, so items still get the touch.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN && rv.scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            rv.stopScroll()
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
}
