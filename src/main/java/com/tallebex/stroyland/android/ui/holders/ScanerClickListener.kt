/*
 * Adapts a Kotlin lambda to View.OnClickListener and ignores the clicked view.
 */
package com.tallebex.stroyland.android.ui.holders

import android.view.View

internal class ScanerClickListener(private val body: () -> Unit) : View.OnClickListener {

    override fun onClick(view: View?) {
        body()
    }
}
