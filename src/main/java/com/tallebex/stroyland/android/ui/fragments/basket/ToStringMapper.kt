/*
 * Identity Rx mapper that returns each string emitted through it unchanged.
 */
package com.tallebex.stroyland.android.ui.fragments.basket

import rx.functions.Func1

object ToStringMapper : Func1<String, String> {
    override fun call(s: String) = s.toString()
}
