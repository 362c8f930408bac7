/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.tallebex.stroyland.android.ui.adapters

internal object NoOpAction : () -> Unit {
  override fun invoke() {}
}
