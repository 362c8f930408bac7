/*
 * A flash toggle icon whose initial on/off state comes from attribute index 0 of
 * StyleableIds.pagerAttrs, defaulting to false, with R.style.FlashButtonView as the default style.
 * Afterwards the state is set only through setIncluded, and the current drawable is the only
 * record of it.
 */
package com.tallebex.stroyland.android.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StyleableIds

class FlashButtonView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

  init {
    inflate(context, R.layout.view_flash_button, this)
    val a = context.theme.obtainStyledAttributes(
        attrs, StyleableIds.pagerAttrs, 0, R.style.FlashButtonView
    )
    try {
      setIncluded(readIncluded(a))
    } finally {
      a.recycle()
    }
  }

  private fun readIncluded(typedArray: TypedArray): Boolean {
    return typedArray.getBoolean(0, false)
  }

  /**
   * true shows the flash-on drawable and false shows the flash-off drawable. No click handling is
   * attached here, so callers must toggle it themselves.
   */
  fun setIncluded(value: Boolean) {
    if (value) {
      findViewById<ImageView>(R.id.ivFlash).setImageResource(R.drawable.ic_flash_turned_on)
    } else {
      findViewById<ImageView>(R.id.ivFlash).setImageResource(R.drawable.ic_flash_turned_off)
    }
  }


}
