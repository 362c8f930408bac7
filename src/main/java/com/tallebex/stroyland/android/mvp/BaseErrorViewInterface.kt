/*
 * View contract that builds an error view from a given root view, and hides it by flag.
 */
package com.tallebex.stroyland.android.mvp

import android.view.View

interface BaseErrorViewInterface {
    fun showErrorFragment(rootView: View): View
    fun hideErrorFragment(show: Boolean)
}
