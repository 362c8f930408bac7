/*
 * A shared UiBasketOrder callback that performs no work on invoke.
 */
package com.tallebex.stroyland.android.ui.adapters

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

internal object NoOpBasketOrderConsumer4: (UiBasketOrder) -> Unit {
  override fun invoke(it: UiBasketOrder) {}
}
