/*
 * Singleton RxJava 1 mapper that turns an integer basket count into its decimal string.
 */
package com.tallebex.stroyland.android.ui.activities.main

import rx.functions.Func1

object BasketCountMapper : Func1<Int, String> {
    override fun call(integer: Int) = integer.toString()
}
