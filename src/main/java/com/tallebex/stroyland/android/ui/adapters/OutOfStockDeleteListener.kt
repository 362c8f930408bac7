/*
 * Deletes a basket order on click through the adapter's onDeleteOrderClick, but only when the
 * row's order is out of stock.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener

internal class OutOfStockDeleteListener(private val holder: BasketOrderAdapter.BasketViewHolder) :
  ThrottledClickListener() {

  override fun performClick(v: View) {
    try {
      // In-stock rows are left alone, and any exception from the lookup or cast is swallowed.
      if (!(holder.adapter.list[holder.adapterPosition] as UiBasketOrder).instock) {
        holder.adapter.onDeleteOrderClick(holder.adapter.list[holder.adapterPosition])
      }
    } catch (e: Exception) {
    }
  }
}
