package com.tallebex.stroyland.android.ui.fragments.actions.action_detail

import z.h.e_2

/**
 * Identity mapping: each favorite change payload passes through unchanged.
 */
internal object FavoriteChangeMapper: e_2<String, String> {
    override fun a(value: String): String {
        return value.toString()
    }
}
