/*
 * Draws the view's text with a drop shadow from the text settings and adds a glow made in an
 * offscreen bitmap. onDraw first draws the text with the shadow onto the view's canvas. It then
 * draws the text in the glow color into glowBitmap, erases part of it with a blurred, shifted
 * copy, and copies the bitmap on top. The compound drawables and text color are changed during the
 * draw, so the four compound paddings are cached first. While that cache is active, the invalidate
 * and layout overrides do nothing, which keeps these temporary changes from causing another layout
 * or draw.
 */
package com.tallebex.stroyland.android.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.MaskFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.tallebex.stroyland.android.StyleableIds

/**
 * TextView, который рисует текст с тенью и размытым свечением
 */
class GlowTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    /**
     * Blur radius, x and y offset in pixels, and color for one effect: textShadow is passed to
     * setShadowLayer, and glowShadow drives the separate glow pass.
     */
    data class ShadowParams(
        val radius: Float,
        val dx: Float,
        val dy: Float,
        val color: Int
    ) {
        /**
         * A short form that replaces the toString generated for the data class.
         */
        override fun toString() = "Shadow(r=$radius, dx=$dx, dy=$dy, color=$color)"
    }

    private object XfermodeHolder {
        /**
         * One DST_OUT mode shared by every instance and created on first access; in the glow pass
         * it erases the bitmap wherever the blurred text lands.
         */
        val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    private val textPaint: TextPaint
    /**
     * Offscreen buffer for the glow pass; it is kept between draws and cleared after each copy
     * onto the view.
     */
    private var glowBitmap: Bitmap? = null

    private var glowCanvas: Canvas? = null

    private val textShadow: ShadowParams
    private val glowShadow: ShadowParams

    init {
        // Indices 2 to 9 of this styled array hold the glow and text shadow settings read below;
        // when an attribute is absent, each reader falls back to its own default literal.
        val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.buttonAttrs, 0, 0)
        glowShadow = ShadowParams(
            readGlowRadius(a), readGlowDx(a),
            readGlowDy(a), readGlowColor(a)
        )
        textShadow = ShadowParams(
            readTextRadius(a), readTextDx(a),
            readTextDy(a), readTextColor(a)
        )
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // This is the view's own paint, so the xfermode and mask filter set on it in onDraw change
        // what the following super.onDraw calls draw.
        textPaint = paint
    }

    /**
     * Blur filters are cached by radius; glowShadow is fixed at construction, so in practice each
     * view holds one entry.
     */
    private val blurFilters = HashMap<Float, MaskFilter>()
    private fun getBlurFilter(r: Float) = blurFilters.getOrPut(r) {
        BlurMaskFilter(r, BlurMaskFilter.Blur.NORMAL)
    }

    private var paddingCache: Array<Int>? = null
    private var paddingCached = false

    /**
     * Stores the current compound paddings in the order left, right, top, bottom, so the
     * overridden getters keep returning them after the drawables are removed during the draw and
     * the text stays where it sits with drawables.
     */
    private fun cachePadding() {
        paddingCache = arrayOf(
            compoundPaddingLeft, compoundPaddingRight,
            compoundPaddingTop, compoundPaddingBottom
        )
        paddingCached = true
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val text = text
        if (text.isEmpty()) {
            return
        }
        cachePadding()
        if (glowBitmap?.width != width || glowBitmap?.height != height) {
            // Sized to the view on the first non-empty draw, and again when the view's size changes.
            glowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            glowCanvas?.setBitmap(glowBitmap)
        }
        if (glowCanvas == null) {
            glowCanvas = Canvas()
            glowCanvas?.setBitmap(glowBitmap)
        }

        val currentColor = currentTextColor
        val drawables = compoundDrawables

        // The drawables are removed so that the shadow pass and the glow pass draw only text; the
        // cached paddings keep the text in place.
        setCompoundDrawables(null, null, null, null)
        setShadowLayer(textShadow.radius, textShadow.dx, textShadow.dy, textShadow.color)
        super.onDraw(canvas)
        // Only the color is restored here; the drawables stay off for the glow pass.
        restoreState(currentColor, null)

        // A radius of 0 removes the shadow layer, so the glow bitmap gets no text shadow.
        setShadowLayer(0f, 0f, 0f, 0xFF0000)
        setTextColor(glowShadow.color)
        // Draws the text sharp in the glow color; the next pass uses DST_OUT and the blur to erase
        // wherever a blurred copy shifted by (dx, dy) falls. For example, with dx=4 the bitmap
        // keeps the sharp text minus a blur moved 4 px to the right.
        super.onDraw(glowCanvas)
        textPaint.xfermode = XfermodeHolder.clearXfermode
        textPaint.maskFilter = getBlurFilter(glowShadow.radius)
        glowCanvas?.run {
            save()
            translate(glowShadow.dx, glowShadow.dy)
            super.onDraw(this)
            restore()
        }
        canvas?.drawBitmap(glowBitmap!!, 0f, 0f, null)

        // Clearing the buffer and removing the xfermode and filter leaves the bitmap and the
        // shared paint ready for the next frame.
        glowCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        textPaint.xfermode = null
        textPaint.maskFilter = null

        restoreState(currentColor, drawables)
        // After this, the padding getters return live values again, and invalidate and
        // requestLayout reach the superclass.
        resetPaddingCache()
    }

    private fun resetPaddingCache() {
        paddingCached = false
    }

    private fun restoreState(restoreColor: Int, restoreDrawables: Array<Drawable?>?) {
        if (restoreDrawables != null) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                    restoreDrawables[0], restoreDrawables[1],
                    restoreDrawables[2], restoreDrawables[3]
            )
        }
        setTextColor(restoreColor)
    }

    private fun readGlowColor(a: TypedArray) = a.getColor(
            2, 0xFF0000
    )

    private fun readGlowDx(a: TypedArray) = a.getDimensionPixelOffset(
            3, 0
    ).toFloat()

    private fun readGlowDy(a: TypedArray) = a.getDimensionPixelOffset(
            4, 0
    ).toFloat()

    private fun readGlowRadius(a: TypedArray) = a.getDimensionPixelSize(
            5, 0
    ).toFloat()

    private fun readTextColor(a: TypedArray) = a.getColor(
            6, 0xFF0000
    )

    private fun readTextDx(a: TypedArray) = a.getDimensionPixelOffset(
            7, 0
    ).toFloat()

    private fun readTextDy(a: TypedArray) = a.getDimensionPixelOffset(
            8, 0
    ).toFloat()

    private fun readTextRadius(a: TypedArray) = a.getDimensionPixelSize(
            9, 0
    ).toFloat()

    /**
     * The index order matches cachePadding: left 0, right 1, top 2, bottom 3.
     */
    override fun getCompoundPaddingBottom() =
            if (!paddingCached) super.getCompoundPaddingBottom()
            else paddingCache!![3]

    override fun getCompoundPaddingLeft() =
            if (!paddingCached) super.getCompoundPaddingLeft()
            else paddingCache!![0]

    override fun getCompoundPaddingRight() =
            if (!paddingCached) super.getCompoundPaddingRight()
            else paddingCache!![1]

    override fun getCompoundPaddingTop() =
            if (!paddingCached) super.getCompoundPaddingTop()
            else paddingCache!![2]

    /**
     * This and the three overrides below drop requests while paddingCached is true, that is during
     * onDraw, so the setCompoundDrawables and setTextColor calls made there do not schedule
     * another layout or draw.
     */
    override fun requestLayout() {
        if (!paddingCached) super.requestLayout()
    }

    override fun postInvalidate() {
        if (!paddingCached) super.postInvalidate()
    }

    override fun postInvalidate(left: Int, top: Int, right: Int, bottom: Int) {
        if (!paddingCached) super.postInvalidate(left, top, right, bottom)
    }

    override fun invalidate() {
        if (!paddingCached) super.invalidate()
    }
}
