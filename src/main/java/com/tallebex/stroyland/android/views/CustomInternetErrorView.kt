/*
 * Shows an offline error panel with three actions. A retry button runs a listener the caller
 * supplies, a website label opens a browser, and a phone row opens the dialer with a fixed support
 * number. The two built-in actions use ThrottledClickListener subclasses that override
 * performClick.
 */
package com.tallebex.stroyland.android.views

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StyleableIds
import com.tallebex.stroyland.android.utils.ThrottledClickListener

class CustomInternetErrorView(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

  init {
    inflate(context, R.layout.view_custom_internet_error, this)
    context.theme
        .obtainStyledAttributes(
            attrs, StyleableIds.toolbarAttrs, 0, R.style.TypePriceView
        )
        .recycle()

    findViewById<TextView>(R.id.tvWebsite).setOnClickListener(object : ThrottledClickListener() {
      override fun performClick(v: View) {
        openWebsite()
      }
    })
    findViewById<ConstraintLayout>(R.id.phoneContainer).setOnClickListener(object : ThrottledClickListener() {
      override fun performClick(v: View) {
        dialSupportNumber()
      }
    })
  }


  /**
   * ACTION_DIAL only pre-fills the dialer and needs no call permission. A device without a dialer
   * is caught and ignored.
   */
  private fun dialSupportNumber() {
    val supportPhoneNumber = "80000000000".trim()
    val phoneUri = "tel:$supportPhoneNumber"
    val dialIntent = Intent(Intent.ACTION_DIAL)
    dialIntent.data = Uri.parse(phoneUri)
    try {
      context.startActivity(dialIntent)
    } catch (e: ActivityNotFoundException) {
      // No dialer app is installed on this device; nothing to open.
    }
  }

  /**
   * Sends an ACTION_VIEW intent for the store's web address and lets the system pick the app that
   * handles it.
   */
  private fun openWebsite() {
    context.startActivity(
        Intent(
            Intent.ACTION_VIEW, Uri.parse("https://store.example")
        )
    )
  }

  /**
   * Passing null removes the retry button's listener.
   */
  fun setButtonClickListener(clickListener: OnClickListener?) {
    findViewById<ButtonView>(R.id.errorButton).setOnClickListener(clickListener)
  }

}
