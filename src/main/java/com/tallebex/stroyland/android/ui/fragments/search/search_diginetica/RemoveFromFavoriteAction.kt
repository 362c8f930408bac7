/*
 * Wraps the removal of one order from favorites as a callback with no arguments, to run later. It
 * uses the order's id and the fragment's favorite manager.
 */
package com.tallebex.stroyland.android.ui.fragments.search.search_diginetica

import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder

internal class RemoveFromFavoriteAction(
    private val order: UiBasketOrder,
    private val fragment: SearchDigineticaFragment
) : () -> Unit {

    override fun invoke() {
        removeFromFavorite()
    }

    private fun removeFromFavorite() = fragment.favoriteManager.removeOrderFromFavorite(order.id)

}
