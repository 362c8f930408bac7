package com.tallebex.stroyland.android.ui.fragments.actions.action_detail

import z.h.e_2

/**
 * Identity mapping: each basket change payload passes through unchanged.
 */
internal object BasketChangeMapper: e_2<String, String> {
    override fun a(value: String): String {
        return value.toString()
    }
}
