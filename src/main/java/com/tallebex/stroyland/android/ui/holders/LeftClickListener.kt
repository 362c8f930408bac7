/*
 * Runs the given lambda on each click and ignores the view argument.
 */
package com.tallebex.stroyland.android.ui.holders

import android.view.View

internal class LeftClickListener(private val body: () -> Unit) : View.OnClickListener {

    override fun onClick(view: View?) {
        body()
    }
}
