/*
 * A clickable text span whose click calls the adapter's onYandexDeliveryClick, reached through the
 * factory's holder.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.text.style.ClickableSpan
import android.view.View

internal class YandexDeliverySpan(private val factory: ClickableSpanFactory) :
  ClickableSpan() {

  override fun onClick(textView: View) {
    factory.holder.adapter.onYandexDeliveryClick()
  }
}
