/*
 * Relays a click from the promocode row to the adapter's onClickPromocodeInfo without looking up
 * any row item.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View
import com.tallebex.stroyland.android.utils.ThrottledClickListener

internal class PromocodeInfoClickListener(
  private val holder: BasketOrderAdapter.PromocodeViewHolder
) :
  ThrottledClickListener() {

  override fun performClick(v: View) {
    holder.adapter.onClickPromocodeInfo()
  }
}
