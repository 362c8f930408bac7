/*
 * A no-argument callback that does nothing on each call.
 */
package com.tallebex.stroyland.android.ui.adapters

internal object NoOpAction6 : () -> Unit {
  override fun invoke() {}
}
