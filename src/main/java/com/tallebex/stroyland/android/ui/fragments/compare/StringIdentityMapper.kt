package com.tallebex.stroyland.android.ui.fragments.compare

import z.h.e_2

internal object StringIdentityMapper : e_2<String, String> {

	/**
	 * Returns the same string unchanged.
	 */
	override fun a(s: String): String {
		return s.toString()
	}

}
