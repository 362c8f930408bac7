package com.tallebex.stroyland.android.ui.fragments.search.search_diginetica

import i.c.b0.e_2

internal object NonBlankTextPredicate : e_2<String> {

    /**
     * Whitespace-only text such as "   " gives false.
     */
    override fun a(text: String): Boolean = !text.isBlank()
}
