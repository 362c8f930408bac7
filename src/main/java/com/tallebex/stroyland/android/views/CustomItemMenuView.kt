/*
 * A plain menu row built from the shared menu-item layout. It has a text label and a background
 * highlight that marks the selected row, and no arrow handling.
 */
package com.tallebex.stroyland.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.tallebex.stroyland.android.R

class CustomItemMenuView(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
  init {
    inflate(context, R.layout.view_custom_menu_item, this)
  }

  fun withText(text: String): CustomItemMenuView {
    findViewById<TextView>(R.id.tvCustomMenuItem).text = text
    return this
  }

  fun getText(): String {
    return findViewById<TextView>(R.id.tvCustomMenuItem).text.toString()
  }

  /**
   * A selected row gets a half-transparent white background and the others get a transparent one.
   * Either way, this replaces the layout's background on customMenuLayout.
   */
  fun setIsSelected(isSelected: Boolean) {
    findViewById<LinearLayout>(R.id.customMenuItemLayout).setBackgroundResource(if (isSelected) R.color.colorWhite50opacity else R.color.transparent)
  }

  fun setText(text: String) {
    findViewById<TextView>(R.id.tvCustomMenuItem).text = text
  }

}
