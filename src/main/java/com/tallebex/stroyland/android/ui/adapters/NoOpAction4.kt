/*
 * A no-argument callback that returns at once without effect.
 */
package com.tallebex.stroyland.android.ui.adapters

internal object NoOpAction4 : () -> Unit {
  override fun invoke() {}
}
