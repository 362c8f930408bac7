/*
 * Basket line pairing a nullable product with a quantity that starts at 1 and an unchecked flag.
 */
package com.tallebex.stroyland.android.ui.models.ui

import com.tallebex.stroyland.android.api.response.search.diginetica.DigineticaProduct

class BasketOrder(
    var counter: Int = 1,

    var product: DigineticaProduct?,

    var checked: Boolean = false
)
