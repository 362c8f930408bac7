/*
 * A shared Boolean callback that ignores the value it receives.
 */
package com.tallebex.stroyland.android.ui.adapters

internal object NoOpBooleanConsumer : (Boolean) -> Unit {
  override fun invoke(value: Boolean) {}
}
