/*
 * Animates a view's height open or shut by changing its layout params on each frame. expand
 * measures the view, sets its height to 0, makes it visible and grows it to the measured height.
 * collapse shrinks the view from its current measured height and hides it at the end. Both
 * durations scale with the height in dp, capped at 500 ms. expandWithListener also reports the end
 * of the grow through OnFinishListener.
 */
package com.tallebex.stroyland.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ViewAnimations {

    public static final ViewAnimations.AnimationHelper instance = new ViewAnimations.AnimationHelper((DefaultConstructorMarker) null);

    // The static form the Kotlin callers use (ViewAnimations.expand(..)); each goes to instance
    public static void collapse(View v) {
        instance.collapse(v);
    }

    public static void expand(View v) {
        instance.expand(v);
    }

    public static void expandWithListener(View v, AnimationHelper.OnFinishListener animListener) {
        instance.expandWithListener(v, animListener);
    }

    public static final class AnimationHelper {

        public final void collapse(final View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            // The animation starts from the last measured height, so the view must have been laid
            // out. An unmeasured view gives 0 and an animation of zero length.
            int initialHeight = v.getMeasuredHeight();
            Animation animation = (Animation) (new ViewAnimations.AnimationHelper
                    .CollapseAnimation(v, initialHeight));

            Context context = v.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "v.context");
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "v.context.resources");
            // Duration is one millisecond per dp of height, capped at 500 ms
            long duration = (long) ((int) ((float) initialHeight / resources.getDisplayMetrics().density));
            animation.setDuration(duration > 500L ?
                    500L :
                    duration);
            v.startAnimation((Animation) animation);
        }

        public final void expand(View v) {
            Intrinsics.checkNotNullParameter(v, "v");
            expandAnimated(v);
        }

        public final void expandWithListener(View v, OnFinishListener animListener) {
            Intrinsics.checkNotNullParameter(v, "v");
            Intrinsics.checkNotNullParameter(animListener, "animListener");
            Animation animation = expandAnimated(v);
            // The listener goes on the animation returned by expandAnimated, so onFinish runs when
            // the grow ends.
            animation.setAnimationListener((Animation.AnimationListener) (new ViewAnimations.AnimationHelper.AnimationEndAdapter(animListener)));
            v.startAnimation(animation);
        }

        private final Animation expandAnimated(View v) {
            v.measure(-1, -2);
            // targetHeight is the height the view measured to just above, and it becomes the end
            // size of the grow.
            int targetHeight = v.getMeasuredHeight();
            // Starting at a height of 0, with VISIBLE set, means the first frame shows the view
            // closed, which matches interpolatedTime 0.
            v.getLayoutParams().height = 0;
            v.setVisibility(View.VISIBLE);
            Animation animation = (Animation) (new ViewAnimations.AnimationHelper
                    .ExpandAnimation(v, targetHeight));

            Context context = v.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "v.context");
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "v.context.resources");
            // For example, 1200 px at density 3 is 400 dp, so the animation takes 400 ms; 1800 px
            // at density 3 would be 600, which is capped to 500.
            long duration = (long) ((int) ((float) targetHeight / resources.getDisplayMetrics().density));
            animation.setDuration(duration > 500L ?
                    500L :
                    duration);
            v.startAnimation((Animation) animation);
            return (Animation) animation;
        }

        private AnimationHelper() {
        }

        public AnimationHelper(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public static final class CollapseAnimation extends Animation {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                Intrinsics.checkNotNullParameter(t, "t");
                // On the last frame the view is hidden rather than set to 0. Its layout height
                // keeps the last partial value, which expandAnimated overwrites with 0 before the
                // next grow.
                if (interpolatedTime == (float) 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // For example, initialHeight 300 at interpolatedTime 0.25 gives 300 - 75 = 225
                    // px.
                    v.getLayoutParams().height = initialHeight
                            - (int) ((float) initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            /**
             * Returning true tells the framework that the view's bounds change during the
             * animation.
             */
            @Override
            public boolean willChangeBounds() {
                return true;
            }

            CollapseAnimation(View view, int initialHeight) {
                this.v = view;
                this.initialHeight = initialHeight;
            }

            final View v;
            final int initialHeight;
        }

        public interface OnFinishListener {
            void onFinish();
        }

        /**
         * Forwards only the end of an animation to OnFinishListener; start and repeat are ignored.
         */
        public static final class AnimationEndAdapter implements Animation.AnimationListener {
            @Override
            public void onAnimationRepeat(Animation animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }

            @Override
            public void onAnimationStart(Animation animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intrinsics.checkNotNullParameter(animation, "animation");
                listener.onFinish();
            }

            private final OnFinishListener listener;

            AnimationEndAdapter(OnFinishListener listener) {
                this.listener = (OnFinishListener) listener;
            }
        }

        public static final class ExpandAnimation extends Animation {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                Intrinsics.checkNotNullParameter(t, "t");
                if (interpolatedTime == (float) 1) {
                    // At the end the height goes back to wrap-content (-2). Later content changes
                    // can then resize the view, instead of it staying at the measured pixel
                    // height.
                    v.getLayoutParams().height = -2;
                } else {
                    // Here the field named initialHeight holds the target height. For example, 400
                    // at interpolatedTime 0.5 gives 200 px.
                    v.getLayoutParams().height = (int) ((float) initialHeight * interpolatedTime);
                }

                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }

            ExpandAnimation(View view, int initialHeight) {
                this.v = view;
                this.initialHeight = initialHeight;
            }

            final View v;
            final int initialHeight;
        }
    }
}
