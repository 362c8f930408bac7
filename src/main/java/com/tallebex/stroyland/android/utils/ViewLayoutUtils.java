/*
 * Runs a block on a view's global layout pass, either once or on every pass, with a helper that
 * makes one-shot the default.
 */
package com.tallebex.stroyland.android.utils;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewLayoutUtils {

    /**
     * @param  oneShot if `true` block will be triggered only once and listener will be immediately detached
     */
    public static final <T extends View> void runOnLayout(final T $this$runOnLayout,
                                    final boolean oneShot, final Function1<? super T, Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        ViewTreeObserver viewTreeObserver;
        // A null view, or one with no ViewTreeObserver, registers nothing, and the block never
        // runs.
        if ($this$runOnLayout != null) {
            viewTreeObserver = $this$runOnLayout.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener is removed before the block runs, so a block that
                                // requests layout cannot re-enter. With oneShot false, the
                                // listener stays and the block runs on every layout.
                                if (oneShot) {
                                    $this$runOnLayout.getViewTreeObserver().removeOnGlobalLayoutListener(
                                            (ViewTreeObserver.OnGlobalLayoutListener) this);
                                }

                                block.invoke($this$runOnLayout);
                            }
                        });
            }
        }
    }

    public static void runOnLayout$default(View view, boolean oneShot, Function1 block, int mask, Object marker) {
        // When mask bit 1 is set, oneShot is forced to true, whatever value was passed.
        runOnLayout(view, (mask & 1) != 0 ? true : oneShot, block);
    }

}
