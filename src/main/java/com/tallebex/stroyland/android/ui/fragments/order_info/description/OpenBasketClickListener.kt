/*
 * Throttled click handler for a dialog button. It closes the dialog and then opens the basket
 * screen through the enclosing OrderInfoFragment.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description

import android.app.Dialog
import android.view.View

import com.tallebex.stroyland.android.ui.fragments.order_info.OrderInfoFragment
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener

class OpenBasketClickListener internal constructor(
        private val dialog: Dialog,
        private val fragment: OrderInfoDescriptionFragment,
        private val order: UiBasketOrder
) : ThrottledClickListener() {
    override fun performClick(v: View) {
        // The cast on the next line throws unless this fragment's parent is a non-null
        // OrderInfoFragment, so this listener only works in that layout.
        dialog.dismiss()
        (fragment.parentFragment as OrderInfoFragment).openBasketScreen()
    }
}
