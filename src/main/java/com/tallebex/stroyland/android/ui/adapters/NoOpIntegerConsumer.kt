/*
 * A nullable Int callback that does nothing, null included.
 */
package com.tallebex.stroyland.android.ui.adapters

internal object NoOpIntegerConsumer : (Int?) -> Unit {
  override fun invoke(integer: Int?) {}
}
