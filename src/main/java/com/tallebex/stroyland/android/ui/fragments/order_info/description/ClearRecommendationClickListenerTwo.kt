/*
 * Throttled click handler that closes the given dialog and then has the description fragment reset
 * its recommendation values. Its steps and their order match those of
 * ClearRecommendationClickListener.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description

import android.app.Dialog
import android.view.View

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.ThrottledClickListener

class ClearRecommendationClickListenerTwo internal constructor(
        private val dialog: Dialog,
        private val fragment: OrderInfoDescriptionFragment,
        private val order: UiBasketOrder
) : ThrottledClickListener() {
    override fun performClick(v: View) {
        dialog.dismiss()
        fragment.clearRecommendationValues()
    }
}
