/*
 * A button with its own inflated layout, whose style, enabled state, text and loading state come
 * from styleable attributes and can be changed later. The type setter switches the background and
 * text color among three styles. setEnabled dims the inner frame, and setLoading hides the label.
 * Instance state is saved for this view only, and the children's states are packed into
 * ViewStateSavedState.
 */
package com.tallebex.stroyland.android.views

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StyleableIds
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible

class ButtonView(
    context: Context,
    attr: AttributeSet
) : FrameLayout(context, attr) {

    /**
     * Indices point into StyleableIds.layoutAttrs: 0 is enabled (default true), 2 is text (empty
     * if unset), 3 is loading (default false) and 4 is type (default 0, FILLED); index 1 is not
     * read.
     */
    private fun readEnabledFlag(typedArray: TypedArray) =
        typedArray.getBoolean(0, true)

    private fun readLoadingFlag(typedArray: TypedArray) =
        typedArray.getBoolean(3, false)

    private fun readTextAttr(typedArray: TypedArray) =
        typedArray.getString(2) ?: ""

    private fun readTypeAttr(typedArray: TypedArray) =
        typedArray.getInt(4, 0)

    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        // Only this view's state is taken from the shared container; the children come back
        // through onRestoreInstanceState rather than by their own ids.
        dispatchThawSelfOnly(container)
    }

    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>) {
        // Children are not written into the container under their own ids, which two ButtonViews
        // with the same inner ids on one screen would share.
        dispatchFreezeSelfOnly(container)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State of any other type goes to the superclass unchanged.
        if (state is ViewStateSavedState) {
            super.onRestoreInstanceState(state.superState)
            if (state.childViewStates != null) {
                ViewStateSavedState.restoreChildViewStates(this, state.childViewStates!!)
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val ss = ViewStateSavedState(superState)
        ss.childViewStates = ViewStateSavedState.saveChildViewStates(this)
        return ss
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        findViewById<FrameLayout>(R.id.fl_button).apply {
            // A disabled button is drawn at half opacity, and the inner frame is disabled too
            // because it, not this view, holds the click listener.
            alpha = if (enabled)
                1.0f
            else
                0.5f

            isEnabled = enabled
        }
    }

    fun setLoading(loading: Boolean) {
        // Only the label's visibility changes; the enabled state is left as it is.
        if (loading) {
            findViewById<TextView>(R.id.tv_button).gone()
        } else {
            findViewById<TextView>(R.id.tv_button).visible()
        }
    }

    fun getText(): String =
        findViewById<TextView>(R.id.tv_button).text.toString()


    fun setText(text: String) {
        findViewById<TextView>(R.id.tv_button)
            .text = text
    }

    /**
     * An unknown value leaves the current look but is still stored; for example, setting type to 5
     * keeps the previous background and colors while type reads 5.
     */
    var type: Int = 0
        set(value) {
            when (value) {
                ButtonType.FILLED.type -> {
                    findViewById<FrameLayout>(R.id.fl_button).setBackgroundResource(R.drawable.ripple_standard_button)
                    findViewById<TextView>(R.id.tv_button).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorWhite
                        )
                    )
                }
                ButtonType.CORED.type -> {
                    findViewById<FrameLayout>(
                        R.id.fl_button
                    ).setBackgroundResource(R.drawable.ripple_cored_button)
                    findViewById<TextView>(R.id.tv_button).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.blue
                        )
                    )
                }
                ButtonType.ADDITIONAL.type -> {
                    findViewById<FrameLayout>(
                        R.id.fl_button
                    ).setBackgroundResource(R.drawable.ripple_additional_button)
                    findViewById<TextView>(R.id.tv_button).setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.colorBlackText
                        )
                    )
                }
            }
            field = value
        }

    init {
        // Inflating comes first because every setter finds its inner views with findViewById;
        // assigning type below runs its setter, which the initializer 0 does not, so the FILLED
        // styling is actually applied.
        inflate(context, R.layout.view_button, this)
        val readedAttr = context.theme.obtainStyledAttributes(
            attr,
            StyleableIds.layoutAttrs,
            Resources.ID_NULL,
            R.style.ButtonView
        )

        try {
            type = readTypeAttr(readedAttr)
            // This goes through the overridden setEnabled, so the alpha is also set at inflation.
            isEnabled = readEnabledFlag(readedAttr)
            setText(readTextAttr(readedAttr))
            setLoading(readLoadingFlag(readedAttr))
        } finally {
            readedAttr.recycle()
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener goes to the inner frame, the same view that setEnabled disables.
        findViewById<FrameLayout>(R.id.fl_button).setOnClickListener(listener)
    }

    /**
     * These numbers are the values of the type attribute read at index 4.
     */
    enum class ButtonType(val type: Int) {
        FILLED(0),
        CORED(1),
        ADDITIONAL(2)
    }
}
