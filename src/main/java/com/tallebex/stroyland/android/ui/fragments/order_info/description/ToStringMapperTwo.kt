/*
 * RxJava 1 function mapping each string to the same string.
 */
package com.tallebex.stroyland.android.ui.fragments.order_info.description

import rx.functions.Func1

internal object ToStringMapperTwo : Func1<String, String> {
    override fun call(input: String): String = input.toString()
}
