/*
 * Relays a click to the adapter's onYandexDeliveryClick; unlike the row listeners, it reads no
 * list position.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import com.tallebex.stroyland.android.utils.ThrottledClickListener

internal class YandexDeliveryClickListener(private val holder: BasketOrderAdapter.BasketViewHolder) :
  ThrottledClickListener() {

  override fun performClick(v: View) {
    holder.adapter.onYandexDeliveryClick()
  }
}
