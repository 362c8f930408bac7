/*
 * A UiBasketOrder callback that ignores the order it is given.
 */
package com.tallebex.stroyland.android.ui.adapters

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

internal object NoOpBasketOrderConsumer1: (UiBasketOrder) -> Unit {
  override fun invoke(it: UiBasketOrder) {}
}
