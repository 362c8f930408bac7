/*
 * A shared UiBasketOrder callback whose invoke has an empty body.
 */
package com.tallebex.stroyland.android.ui.adapters

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

internal object NoOpBasketOrderConsumer2: (UiBasketOrder) -> Unit {
  override fun invoke(it: UiBasketOrder) {}
}
