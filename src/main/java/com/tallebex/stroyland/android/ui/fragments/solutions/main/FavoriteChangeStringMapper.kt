/*
 * Rx map step that passes each incoming string through unchanged.
 */
package com.tallebex.stroyland.android.ui.fragments.solutions.main

import rx.functions.Func1

internal object FavoriteChangeStringMapper: Func1<String, String> {
    override fun call(res: String) = res.toString()
}
