/*
 * Wraps a lambda as a click listener and ignores the clicked view.
 */
package com.tallebex.stroyland.android.ui.holders

import android.view.View

internal class FilterClickListener(private val body: () -> Unit) : View.OnClickListener {

    override fun onClick(view: View?) {
        body()
    }
}
