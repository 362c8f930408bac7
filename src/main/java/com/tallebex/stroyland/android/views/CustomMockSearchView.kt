/*
 * A search bar that is not editable and only forwards clicks. The search area and the scanner area
 * each get a separate listener from the caller.
 */
package com.tallebex.stroyland.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StyleableIds

class CustomMockSearchView(context: Context, attrs: AttributeSet)
  : FrameLayout(context, attrs) {
  init {
    inflate(context, R.layout.view_mock_search, this)
    context.theme
        .obtainStyledAttributes(attrs, StyleableIds.textAttrs, 0, 0)
        .recycle()
  }

  /**
   * Overridden so that a listener set on this view lands on searchContainer rather than on the
   * outer frame, which itself never gets a click listener.
   */
  override fun setOnClickListener(l: OnClickListener?) {
    findViewById<ConstraintLayout>(R.id.searchContainer).setOnClickListener(l)
  }

  fun setScannerOnClickListener(listener: OnClickListener) {
    findViewById<LinearLayout>(R.id.scannerContainer).setOnClickListener(listener)
  }
}
