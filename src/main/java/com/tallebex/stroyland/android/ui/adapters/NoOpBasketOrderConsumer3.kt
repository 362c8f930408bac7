/*
 * A UiBasketOrder callback that does nothing with its argument.
 */
package com.tallebex.stroyland.android.ui.adapters

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

internal object NoOpBasketOrderConsumer3: (UiBasketOrder) -> Unit {
  override fun invoke(it: UiBasketOrder) {}
}
