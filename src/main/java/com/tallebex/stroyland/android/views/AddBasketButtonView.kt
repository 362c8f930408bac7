/*
 * Inflates its own layout and shows whether an item is in the basket. The label switches between
 * two strings, and the delete icon is visible only in the in-basket state. The starting state is
 * read from a styleable boolean at inflation. Click listeners are forwarded to inner views, so the
 * whole-button click and the delete-icon click are set separately.
 */
package com.tallebex.stroyland.android.views

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StyleableIds
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible

class AddBasketButtonView(
    context: Context,
    attr: AttributeSet?
) : ConstraintLayout(context, attr) {

    init {
        inflate(context, R.layout.view_button_add_busket, this)
        // Reads StyleableIds.iconAttrs, with R.style.AddBasketButtonView as the default style;
        // index 0 of that array is taken as the in-basket flag, and it is false when unset.
        val readedAttr = context.theme.obtainStyledAttributes(
            attr,
            StyleableIds.iconAttrs,
            Resources.ID_NULL,
            R.style.AddBasketButtonView
        )

        try {
            setInTheBasket(readInBasketFlag(readedAttr))
        } finally {
            // Recycling in finally returns the TypedArray even if applying the state throws.
            readedAttr.recycle()
        }
    }

    private fun readInBasketFlag(typedArray: TypedArray) =
        typedArray.getBoolean(0, false)

    fun setButtonDeleteClickListener(listener: OnClickListener) {
        findViewById<ImageView>(R.id.iv_description_basket).setOnClickListener(listener)
    }

    fun setInTheBasket(boolean: Boolean) {
        if (boolean) {
            findViewById<TextView>(R.id.tv_description_for_basket)
                .text = context.resources.getString(R.string.in_the_basket)
            findViewById<ImageView>(R.id.iv_description_basket).visible()
        } else {
            findViewById<TextView>(R.id.tv_description_for_basket)
                .text = context.resources.getString(R.string.in_garbage)
            findViewById<ImageView>(R.id.iv_description_basket).gone()
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener goes to the inner layout cl_add_basket, not to this container.
        findViewById<ConstraintLayout>(R.id.cl_add_basket).setOnClickListener(listener)
    }
}
