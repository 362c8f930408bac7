package com.tallebex.stroyland.android.ui.fragments.order_info.description

import z.h.e_2

/**
 * Calling toString on a String returns the same string, so this maps each input to itself.
 */
internal object ToStringMapper : e_2<String, String> {
    override fun a(input: String): String = input.toString()
}
