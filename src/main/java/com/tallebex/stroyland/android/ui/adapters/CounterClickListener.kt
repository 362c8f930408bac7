/*
 * Forwards a click on a basket row to the adapter's onCounterClick with that row's list item.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import com.tallebex.stroyland.android.utils.ThrottledClickListener

internal class CounterClickListener(private val holder: BasketOrderAdapter.BasketViewHolder) :
  ThrottledClickListener() {

  override fun performClick(v: View) {
    // Exceptions, such as a detached row's position of -1 being out of range, are ignored.
    try {
      holder.adapter.onCounterClick(holder.adapter.list[holder.adapterPosition])
    } catch (e: Exception) {
    }
  }
}
