/*
 * A no-argument callback whose invoke has an empty body.
 */
package com.tallebex.stroyland.android.ui.adapters

internal object NoOpAction2 : () -> Unit {
  override fun invoke() {}
}
