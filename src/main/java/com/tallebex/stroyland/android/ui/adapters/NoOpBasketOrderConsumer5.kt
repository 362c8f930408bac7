/*
 * A UiBasketOrder callback that returns at once for any order.
 */
package com.tallebex.stroyland.android.ui.adapters

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

internal object NoOpBasketOrderConsumer5: (UiBasketOrder) -> Unit {
  override fun invoke(it: UiBasketOrder) {}
}
