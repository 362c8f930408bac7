/*
 * HMS map view that keeps touch sequences for itself. On ACTION_DOWN it tells the view two levels
 * up to stop intercepting touches, and on ACTION_UP it allows interception again. A drag that
 * starts on the map therefore pans the map instead of scrolling an enclosing container.
 */
package com.tallebex.stroyland.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.huawei.hms.maps.MapView;

public class CustomHmsMapView extends MapView {

    public CustomHmsMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHmsMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewParent(ViewParent p) {
        return;
    }

    // Keeps the enclosing scroll container from stealing map gestures while a finger is down
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Starts two levels up, so the map must be nested at least two parents deep. From
                // there the standard ViewGroup behaviour passes the flag on up the ancestor chain.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Whether the map intercepts is still decided by MapView; only the ancestors' flag changes
        // here.
        return super.onInterceptTouchEvent(event);
    }

}
