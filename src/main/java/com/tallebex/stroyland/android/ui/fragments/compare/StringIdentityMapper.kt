/*
 * Rx mapper returning each String's toString(), so values pass through unchanged.
 */
package com.tallebex.stroyland.android.ui.fragments.compare

import rx.functions.Func1

internal object StringIdentityMapper : Func1<String, String> {

	override fun call(s: String): String {
		return s.toString()
	}

}
