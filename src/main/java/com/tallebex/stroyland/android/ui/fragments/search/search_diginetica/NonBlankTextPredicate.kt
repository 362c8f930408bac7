/*
 * Lets through only text that has at least one non-whitespace character.
 */
package com.tallebex.stroyland.android.ui.fragments.search.search_diginetica

import io.reactivex.functions.Predicate

internal object NonBlankTextPredicate : Predicate<String> {

    override fun test(text: String): Boolean = !text.isBlank()
}
