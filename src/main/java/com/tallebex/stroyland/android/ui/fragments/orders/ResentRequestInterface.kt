/*
 * Declares a single reload callback for re-running a failed request.
 */
package com.tallebex.stroyland.android.ui.fragments.orders

interface ResentRequestInterface {
    fun reload()
}
