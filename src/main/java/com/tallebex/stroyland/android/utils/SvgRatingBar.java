/*
 * Rating bar that turns the star images in its progress drawable into tiled bitmap shapes, so
 * vector stars scale and clip the way bitmap stars do. The constructor calls applyProgressDrawable
 * once, which rebuilds the drawable tree through the recursive toClipLayers. Vector drawables are
 * first rasterized by toBitmapDrawable. The first bitmap met is kept in sourceBitmap, and
 * onMeasure uses its width to size the bar to numStars stars.
 */
package com.tallebex.stroyland.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.VectorDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.tallebex.stroyland.android.R;

public class SvgRatingBar extends AppCompatRatingBar {

    /**
     * Set once, from the first BitmapDrawable found in the tree, and never replaced. While it is
     * null, onMeasure keeps ProgressBar's width.
     */
    private Bitmap sourceBitmap;

    public SvgRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.ratingBarStyle);
    }

    public SvgRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyProgressDrawable();
    }

    /**
     * Walks wrappers, layers, bitmaps and vectors. isProgress tells a leaf whether it sits under a
     * progress or secondaryProgress layer. That decides whether the leaf is wrapped in a
     * horizontal ClipDrawable, which reveals it from the start edge according to its level.
     */
    private Drawable toClipLayers(Drawable drawable, boolean isProgress) {
        if (drawable instanceof androidx.appcompat.graphics.drawable.DrawableWrapper) {
            androidx.appcompat.graphics.drawable.DrawableWrapper wrapperDrawable = (androidx.appcompat.graphics.drawable.DrawableWrapper) drawable;
            Drawable wrapped = wrapperDrawable.getWrappedDrawable();
            if (wrapped != null) {
                // The wrapper itself is kept and only its content is replaced, so the same object
                // passed in is returned.
                wrapperDrawable.setWrappedDrawable(toClipLayers(wrapped, isProgress));
            }
            return drawable;
        }
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int n = layerDrawable.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[n];
            for (int i = 0; i < n; i++) {
                int id = layerDrawable.getId(i);
                // Recomputed from each layer's own id, so a background layer stays unclipped
                // whatever flag the caller passed.
                boolean isProgressInternal = id == android.R.id.progress
                        || id == android.R.id.secondaryProgress;
                outDrawables[i] = toClipLayers(layerDrawable.getDrawable(i), isProgressInternal);
            }
            LayerDrawable newDrawable = new LayerDrawable(outDrawables);
            // Ids are copied to the new LayerDrawable because ProgressBar finds the layers to fill
            // by android.R.id.progress and android.R.id.secondaryProgress.
            for (int i = 0; i < n; i++) {
                newDrawable.setId(i, layerDrawable.getId(i));
            }
            return newDrawable;

        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (sourceBitmap == null) {
                sourceBitmap = bitmap;
            }
            ShapeDrawable shapeDrawable = new ShapeDrawable(getDrawableShape());
            Drawable out = shapeDrawable;
            // REPEAT tiles one star bitmap across the width, so a bar five stars wide shows five
            // copies. CLAMP repeats the edge row if the shape is taller than the bitmap.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            // Carries over any tint color filter from the original bitmap's paint.
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            return isProgress
                    ? new ClipDrawable(out, Gravity.START, ClipDrawable.HORIZONTAL)
                    : out;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && drawable instanceof VectorDrawable) {
            // The star is rasterized and fed back through the bitmap branch, keeping the caller's
            // isProgress.
            return toClipLayers(toBitmapDrawable(drawable), isProgress);
        } else {
            return drawable;
        }
    }

    private BitmapDrawable toBitmapDrawable(Drawable drawable) {
        // Uses the intrinsic size, so a 24x24 vector becomes a 24x24 ARGB_8888 bitmap. Both sizes
        // must be positive, because createBitmap rejects 0 or less.
        Bitmap bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new BitmapDrawable(getResources(), bitmap);
    }

    private void applyProgressDrawable() {
        Drawable progressDrawable = getProgressDrawable();
        // The cast needs the rebuilt top-level drawable to be a LayerDrawable, which toClipLayers
        // produces whenever it is given one. isProgress starts as false, so only layers with
        // progress ids get clipped.
        setProgressDrawable((LayerDrawable) toClipLayers(progressDrawable, false));
    }

    private Shape getDrawableShape() {
        // Eight values give x and y radius pairs for the four outer corners, 5 px each. There is
        // no inner shape.
        float[] radius = { 5, 5, 5, 5, 5, 5, 5, 5 };
        return new RoundRectShape(radius, null, null);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (sourceBitmap != null) {
            // Requests numStars times the star width, for example 5 stars of 24 px ask for 120,
            // fitted to the width spec. The height keeps the value from ProgressBar.
            int measuredWidth = resolveSizeAndState(getNumStars() * sourceBitmap.getWidth(), widthMeasureSpec, 0);
            setMeasuredDimension(measuredWidth, getMeasuredHeight());
        }
    }

}
