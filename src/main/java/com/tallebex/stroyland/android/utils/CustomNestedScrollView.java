/*
 * NestedScrollView that records in userScrolling whether the current scroll is touch-driven. Touch
 * interception and touch handling set the flag, and scrollTo clears it before scrolling.
 * onScrollChanged clears it when movement stalls or reaches an edge. Both touch methods still
 * return NestedScrollView's own result.
 */
package com.tallebex.stroyland.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Set while the current scroll comes from a touch rather than from scrollTo()
    boolean userScrolling = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        userScrolling = true;
        return userScrolling ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // The flag drops when either axis moves by less than one pixel, sits at 0, or reaches the
        // measured size. Example: y going from 300 to 310 while x stays 0 meets the x tests, so
        // the flag clears.
        if (userScrolling &&
                (Math.abs(y - oldY) < 1 || y >= getMeasuredHeight() || y == 0
                        || Math.abs(x - oldX) < 1 || x >= getMeasuredWidth() || x == 0)) {
            userScrolling = false;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Cleared before the super call, so scrolls issued from code are not counted as user
        // scrolls.
        userScrolling = false;
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        userScrolling = true;
        return userScrolling ? super.onTouchEvent(ev) : false;
    }

}
