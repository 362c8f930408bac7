/*
 * Lowercases the search text and trims the whitespace around it.
 */
package com.tallebex.stroyland.android.ui.fragments.search.search_diginetica

import io.reactivex.functions.Function

internal object SearchTextNormalizer : Function<String, String> {

    override fun apply(text: String): String {
        return text.toLowerCase().trim()
    }
}
