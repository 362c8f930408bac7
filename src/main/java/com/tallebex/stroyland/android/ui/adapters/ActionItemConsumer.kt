/*
 * A shared callback for ActionItem values that ignores every item passed to it.
 */
package com.tallebex.stroyland.android.ui.adapters

import com.tallebex.stroyland.android.ui.models.ui.ActionItem

internal object ActionItemConsumer : (ActionItem) -> Unit {
  override fun invoke(it: ActionItem) {}
}
