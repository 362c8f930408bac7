/*
 * Callback that loads an order's current basket copy into the fragment's recommendation selection,
 * then shows the basket alert dialog for that order.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

internal class SelectRecommendationOrderAction(
        private val order: UiBasketOrder,
        private val fragment: OrderInfoDescriptionFragment
) : () -> Unit {
    override fun invoke() {
        applySelectedOrder()
    }

    private fun applySelectedOrder() {
        fragment.selectedRecommendationOrder = fragment.basketManager.getOrderById(order.id)

        // If the lookup returns null, the previous quantity is kept; otherwise it is stored as an
        // Int.
        fragment.selectedRecommendationOrder?.let { order ->
            fragment.recommendationOrderQuantity = order.quantity.toInt()
        }
        fragment.showBasketAlertDialog(order)
    }
}
