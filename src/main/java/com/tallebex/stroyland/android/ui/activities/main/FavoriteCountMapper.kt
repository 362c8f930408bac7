package com.tallebex.stroyland.android.ui.activities.main

import z.h.e_2

/**
 * Turns the favorite count into badge text; for example, 12 becomes "12", and the result is never
 * empty.
 */
object FavoriteCountMapper : e_2<Int, String> {
    override fun a(integer: Int) = integer.toString()
}
