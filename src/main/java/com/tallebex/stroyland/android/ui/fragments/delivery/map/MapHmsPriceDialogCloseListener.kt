/*
 * Click listener whose performClick dismisses the dialog given to its constructor, with no other
 * effect.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.map

import android.app.Dialog
import android.view.View
import com.tallebex.stroyland.android.utils.ThrottledClickListener

internal class MapHmsPriceDialogCloseListener(private val dialog: Dialog) :
    ThrottledClickListener() {

    override fun performClick(v: View) {
        dialog.dismiss()
    }
}
