/*
 * Click handler that passes a tap on a product row to the adapter's listener as onContClick, with
 * the product it was created for.
 */
package com.tallebex.stroyland.android.ui.adapters

import android.view.View

import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaProduct

internal class ProductClickListener(
    private val listener: SearchProductAdapter.OnItemClickListener,
    private val product: DigineticaProduct
)
    :View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onContClick(product)
    }
}
