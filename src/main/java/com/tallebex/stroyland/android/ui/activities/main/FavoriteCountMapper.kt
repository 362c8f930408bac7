/*
 * Singleton RxJava 1 mapper that turns an integer favorite count into its decimal string.
 */
package com.tallebex.stroyland.android.ui.activities.main

import rx.functions.Func1

object FavoriteCountMapper : Func1<Int, String> {
    override fun call(integer: Int) = integer.toString()
}
