/*
 * Sends clicks on in-stock basket orders to the adapter's onClick, and drops taps on out-of-stock
 * orders.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener

internal class InStockClickListener2(private val holder: BasketOrderAdapter.BasketViewHolder) :
  ThrottledClickListener() {

  override fun performClick(v: View) {
    // The row's item is looked up by adapterPosition twice, once for the check and once for the
    // call.
    if ((holder.adapter.list[holder.adapterPosition] as UiBasketOrder).instock) {
      holder.adapter.onClick(holder.adapter.list[holder.adapterPosition])
    }
  }
}
