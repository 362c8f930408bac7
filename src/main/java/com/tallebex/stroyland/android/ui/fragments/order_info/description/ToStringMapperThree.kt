package com.tallebex.stroyland.android.ui.fragments.order_info.description

import z.h.e_2

/**
 * Identity mapping, the same as ToStringMapper.
 */
internal object ToStringMapperThree : e_2<String, String> {
    override fun a(input: String): String = input.toString()
}
