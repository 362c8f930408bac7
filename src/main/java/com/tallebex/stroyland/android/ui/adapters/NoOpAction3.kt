/*
 * A shared no-argument callback that performs no work.
 */
package com.tallebex.stroyland.android.ui.adapters

internal object NoOpAction3 : () -> Unit {
  override fun invoke() {}
}
