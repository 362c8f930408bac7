/*
 * Small View helpers for enabling, disabling and visibility, plus two deferred actions. One runs a
 * callback after the view's next layout pass. The other asks a Cicerone Router to open a screen
 * after a delay.
 */
package com.tallebex.stroyland.android.utils;

import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import ru.terrakok.cicerone.Router;
import ru.terrakok.cicerone.Screen;

public final class ViewExtensions {

    public static final void disable(View $this$disable) {
        Intrinsics.checkNotNullParameter($this$disable, "$this$disable");
        $this$disable.setEnabled(false);
    }

    public static final void enable(View $this$enable) {
        Intrinsics.checkNotNullParameter($this$enable, "$this$enable");
        $this$enable.setEnabled(true);
    }

    /**
     * GONE removes the view from layout, while invisible below keeps its space.
     */
    public static final void gone(View $this$gone) {
        Intrinsics.checkNotNullParameter($this$gone, "$this$gone");
        $this$gone.setVisibility(View.GONE);
    }

    public static final void invisible(View $this$invisible) {
        Intrinsics.checkNotNullParameter($this$invisible, "$this$invisible");
        $this$invisible.setVisibility(View.INVISIBLE);
    }

    public static final void visible(View $this$visible) {
        Intrinsics.checkNotNullParameter($this$visible, "$this$visible");
        $this$visible.setVisibility(View.VISIBLE);
    }

    public static final void listenForDrawn(final View $this$listenForDrawn,
                                            final Function1<? super View, Unit> onViewDrawn) {
        Intrinsics.checkNotNullParameter($this$listenForDrawn, "$this$listenForDrawn");
        Intrinsics.checkNotNullParameter(onViewDrawn, "onViewDrawn");
        $this$listenForDrawn.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener detaches itself before calling back, so the callback runs
                        // once and may trigger another layout without being called again.
                        $this$listenForDrawn.getViewTreeObserver().removeOnGlobalLayoutListener(
                                (ViewTreeObserver.OnGlobalLayoutListener) this);
                        onViewDrawn.invoke($this$listenForDrawn);
                    }
                });
    }

    public static final void navigateToWithDelay(final Router $this$navigateToWithDelay,
                                                 final Screen screen, long delayMillis) {
        Intrinsics.checkNotNullParameter($this$navigateToWithDelay, "$this$navigateToWithDelay");
        Intrinsics.checkNotNullParameter(screen, "screen");
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Nothing holds the Runnable so that it could be cancelled, so navigateTo runs
                // after the delay even if the caller has gone away by then.
                $this$navigateToWithDelay.navigateTo(screen);
            }
        }, delayMillis);
    }
}
