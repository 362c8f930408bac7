/*
 * ConstraintLayout that can shrink the bottom system-window inset by the height of a bottom bar.
 * setBottomBarExist and setBottomBarHeight only store state. onApplyWindowInsets reads that state
 * on the next inset dispatch, so a change takes effect only when insets are applied again.
 */
package com.tallebex.stroyland.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomConstraintLayout extends ConstraintLayout {

    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Boolean bottomBarExist = false;
    private int bottomBarHeight = 0;

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int systemWindowInsetBottom = insets.getSystemWindowInsetBottom();
        if (systemWindowInsetBottom != 0
                && bottomBarExist) {

            systemWindowInsetBottom -= bottomBarHeight;
        }
        // Left, top and right insets are set to 0. Example: a bottom inset of 150 with the bar on
        // and a height of 56 passes 94 to ConstraintLayout. A bottom inset of 0 stays 0 whatever
        // the bar state.
        return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, systemWindowInsetBottom));
    }

    public void setBottomBarExist(Boolean exist) {
        bottomBarExist = exist;
    }

    public void setBottomBarHeight(int height) {
        bottomBarHeight = height;
    }
}
