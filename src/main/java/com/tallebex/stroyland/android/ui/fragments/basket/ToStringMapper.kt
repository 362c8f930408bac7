package com.tallebex.stroyland.android.ui.fragments.basket

import z.h.e_2

object ToStringMapper : e_2<String, String> {
    /**
     * Returns the string unchanged.
     */
    override fun a(s: String) = s.toString()
}
