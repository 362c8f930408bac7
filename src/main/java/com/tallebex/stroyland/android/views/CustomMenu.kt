/*
 * Inflates an empty menu container and appends caller-supplied rows to customMenuLayout in
 * argument order.
 */
package com.tallebex.stroyland.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.tallebex.stroyland.android.R

class CustomMenu(
    context: Context, attrs: AttributeSet
) : LinearLayout(context, attrs) {

  init {
    inflate(context, R.layout.view_custom_menu, this)
  }

  /**
   * A view that already has a parent makes addView throw IllegalStateException.
   */
  fun addMenuItems(vararg itemMenus: View?) {
    for (item in itemMenus) {
      findViewById<LinearLayout>(R.id.customMenuLayout).addView(item)
    }
  }
}
