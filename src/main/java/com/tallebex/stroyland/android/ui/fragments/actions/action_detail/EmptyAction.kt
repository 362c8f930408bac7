/*
 * Callback that does nothing, given to the compare-limit alert as its action.
 */
package com.tallebex.stroyland.android.ui.fragments.actions.action_detail

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
