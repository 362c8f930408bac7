/*
 * RxJava 1 mapping function that passes each string through unchanged.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description

import rx.functions.Func1

internal object ToStringMapper : Func1<String, String> {
    override fun call(input: String): String = input.toString()
}
