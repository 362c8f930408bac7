/*
 * A MaterialCardView that clips its drawing to its own shape outline. The shape is read once from
 * the card's attributes. Each size change rebuilds the clip path for the new bounds, and drawing
 * clips the canvas to that path before the card paints.
 */
package com.tallebex.stroyland.android.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider
import com.tallebex.stroyland.android.R

class MaskedCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyle) {

    private val pathProvider = ShapeAppearancePathProvider()
    private val clipPath = Path()
    private val shapeAppearance: ShapeAppearanceModel = ShapeAppearanceModel.builder(
        context, attrs, defStyle, R.style.Widget_MaterialComponents_CardView
    ).build()
    /**
     * Left and top stay 0; onSizeChanged sets right and bottom to the view size.
     */
    private val bounds = RectF(
        0f,
        0f,
        0f,
        0f
    )

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        bounds.right = w.toFloat()
        bounds.bottom = h.toFloat()
        // A scale of 1 builds the outline at full size, for example rounded corners over a 200x100
        // rectangle.
        pathProvider.calculatePath(shapeAppearance, 1f, bounds, clipPath)
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(clipPath);
        super.onDraw(canvas)
    }

}
