/*
 * Click listener that dismisses its dialog on performClick; the dialog is also exposed as a public
 * property.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.map

import android.app.Dialog
import android.view.View
import com.tallebex.stroyland.android.utils.ThrottledClickListener

internal class MapDeliveryPriceDialogDismissListener(val dialog: Dialog) :
    ThrottledClickListener() {

    override fun performClick(v: View) {
        dialog.dismiss()
    }
}
