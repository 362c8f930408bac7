/*
 * A menu row with a text label and a visible arrow icon, inflated from the same layout as
 * CustomItemMenuView. The caller flips the arrow to show whether the row's section is expanded.
 */
package com.tallebex.stroyland.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tallebex.stroyland.android.R

class CustomItemMenuDefaultView(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

  init {
    inflate(context, R.layout.view_custom_menu_item, this)
    findViewById<ImageView>(R.id.ivCustomMenuItem).visibility = View.VISIBLE
  }

  /**
   * Builder-style setter that returns this, so a row can be created and labelled in one
   * expression.
   */
  fun withText(text: String): CustomItemMenuDefaultView {
    findViewById<TextView>(R.id.tvCustomMenuItem).text = text
    return this
  }

  val text: String
    get() = findViewById<TextView>(R.id.tvCustomMenuItem).text.toString()

  /**
   * Shows an up arrow when opened and a down arrow when closed. Until this is called, the icon is
   * whatever the layout defines.
   */
  fun setItemOpened(isOpened: Boolean) {
    findViewById<ImageView>(R.id.ivCustomMenuItem).setImageResource(if (isOpened) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
  }

  fun setText(text: String) {
    findViewById<TextView>(R.id.tvCustomMenuItem).text = text
  }

}
