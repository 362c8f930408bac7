/*
 * Keeps the quantity text typed into a CustomDialog between 1 and the order's stock limit.
 */
package com.tallebex.stroyland.android.ui.fragments.basket

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.views.CustomDialog

class QuantityInputHandler(
    private val order : UiBasketOrder
) : (CustomDialog ,CharSequence?) -> Unit {
    fun clampQuantity(dialog: CustomDialog, sequence: CharSequence?) {
        // Unparseable text, null included, counts as 1.0.
        val quantity = try {
            sequence.toString().toDouble()
        } catch (e: Exception) {
            1.0
        }

        //если кол-во товаров больше, чем в наличии
        if (quantity > order.maxQuantity && order.maxQuantity != 0.0) {
            val maxCount = order.maxQuantity.toInt()
            dialog.setEditTextText(maxCount.toString())
            dialog.setEditTextSelection(maxCount.toString().length)
        }

        //если кол-во товаров меньше 1
        if (quantity < 1) {
            dialog.setEditTextText("1")
            dialog.setEditTextSelection(1)
        }
    }

    override fun invoke(dialog: CustomDialog, sequence: CharSequence?) = clampQuantity(dialog, sequence)
}
