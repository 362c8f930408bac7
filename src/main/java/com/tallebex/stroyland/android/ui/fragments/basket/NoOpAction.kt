/*
 * Stateless singleton no-argument callback that does nothing when invoked.
 */
package com.tallebex.stroyland.android.ui.fragments.basket

object NoOpAction : () -> Unit {
    override fun invoke() = doNothing()
    private fun doNothing() {}
}
