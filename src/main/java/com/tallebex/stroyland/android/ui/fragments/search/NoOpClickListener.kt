/*
 * A shared click listener whose handler does nothing.
 */
package com.tallebex.stroyland.android.ui.fragments.search

import android.view.View

internal object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) {}
}
