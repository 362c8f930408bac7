/*
 * Sends the clicked row's list item to the adapter's onDeleteOrderClick.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import com.tallebex.stroyland.android.utils.ThrottledClickListener

internal class DeleteOrderListener(private val holder: BasketOrderAdapter.BasketViewHolder) :
  ThrottledClickListener() {

  override fun performClick(v: View) {
    // Exceptions from the position lookup or the callback are swallowed, so the click does
    // nothing.
    try {
      holder.adapter.onDeleteOrderClick(holder.adapter.list[holder.adapterPosition])
    } catch (e: Exception) {
    }
  }
}
