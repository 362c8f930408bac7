package com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.views.CustomDialog

/**
 * Keeps the quantity typed in the quantity dialog within 1..order.maxQuantity, as PickupFragment's
 * dialog does. A maxQuantity of 0.0 means there is no stock limit; text that is not a number counts
 * as 1.
 */
class QuantityTextChangeListener(private val order: UiBasketOrder) : (CustomDialog, CharSequence) -> Unit {

    override fun invoke(dialog: CustomDialog, text: CharSequence) {
        val currentQuantity: Double =
            try {
                text.toString().toDouble()
            } catch (exception: Exception) {
                1.0
            }

        if (currentQuantity > order.maxQuantity) {
            if (order.maxQuantity != 0.0) {
                val maxQuantity = order.maxQuantity.toInt()
                dialog.setEditTextText(maxQuantity.toString())
                dialog.setEditTextSelection(maxQuantity.toString().length)
            }
        }

        if (currentQuantity < 1) {
            dialog.setEditTextText(1.toString())
            dialog.setEditTextSelection(1)
        }
    }
}
