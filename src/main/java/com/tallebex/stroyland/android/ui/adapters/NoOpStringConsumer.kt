/*
 * A shared String callback whose invoke ignores its argument.
 */
package com.tallebex.stroyland.android.ui.adapters

internal object NoOpStringConsumer : (String) -> Unit {
  override fun invoke(it: String) {}
}
