package com.tallebex.stroyland.android.ui.activities.main

import z.h.e_2

/**
 * Turns the basket count into badge text; for example, 3 becomes "3", and the result is never
 * empty.
 */
object BasketCountMapper : e_2<Int, String> {
    override fun a(integer: Int) = integer.toString()
}
