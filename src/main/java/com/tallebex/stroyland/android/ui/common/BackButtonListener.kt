/*
 * Single-method contract for reacting to a back press and returning a Boolean result.
 */
package com.tallebex.stroyland.android.ui.common

interface BackButtonListener {
    fun onBackPressed(): Boolean
}
