/*
 * A shared no-argument callback with an empty invoke.
 */
package com.tallebex.stroyland.android.ui.adapters

internal object NoOpAction5 : () -> Unit {
  override fun invoke() {}
}
