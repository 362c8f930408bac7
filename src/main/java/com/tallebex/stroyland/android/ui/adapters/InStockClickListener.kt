/*
 * Passes a click on a basket row to the adapter's onClick, but only when that row's order is
 * marked in stock.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener

internal class InStockClickListener(private val holder: BasketOrderAdapter.BasketViewHolder) :
  ThrottledClickListener() {

  override fun performClick(v: View) {
    // Out-of-stock rows get no onClick call from this listener.
    if ((holder.adapter.list[holder.adapterPosition] as UiBasketOrder).instock) {
      holder.adapter.onClick(holder.adapter.list[holder.adapterPosition])
    }
  }
}
