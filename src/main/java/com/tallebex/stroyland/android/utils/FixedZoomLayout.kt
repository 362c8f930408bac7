/*
 * A ZoomLayout that lets taps reach its children and keeps working when measuring fails.
 */
package com.tallebex.stroyland.android.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.otaliastudios.zoom.ZoomLayout

class FixedZoomLayout : ZoomLayout {
    /**
     * Both constructors turn on clickable-children mode, so every instance has it.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        setHasClickableChildren(true)
    }
    constructor(context: Context, attrs: AttributeSet?, res: Int) : super(context, attrs, res){
        setHasClickableChildren(true)
    }

    /**
     * При ошибке измерения берутся размеры из MeasureSpec
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (e : RuntimeException) {
            // If the parent measure throws a RuntimeException, the spec sizes are used instead, so
            // a spec of size 300 gives 300 whatever its mode.
            setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
            );
        }
    }

    /**
     * Касания не перехватываются, чтобы нажатия доходили до дочерних view
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The parent still sees the event so it can track gestures, but its decision is dropped.
        super.onInterceptTouchEvent(ev)
        return false
    }
}
