package com.tallebex.stroyland.android.ui.fragments.search.search_diginetica

import i.c.b0.d

internal object SearchTextNormalizer : d<String, String> {

    /**
     * " Drill " becomes "drill"; lower-casing uses the default locale.
     */
    override fun apply(text: String): String {
        return text.toLowerCase().trim()
    }
}
