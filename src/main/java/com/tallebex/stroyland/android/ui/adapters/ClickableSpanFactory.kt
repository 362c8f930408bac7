/*
 * Each call makes a new YandexDeliverySpan bound to this factory's basket view holder.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.text.style.ClickableSpan

internal class ClickableSpanFactory(val holder: BasketOrderAdapter.BasketViewHolder) :
  () -> ClickableSpan {

  override fun invoke(): ClickableSpan = YandexDeliverySpan(this)
}
