package com.tallebex.stroyland.android.ui.fragments.compare

import z.h.b

/**
 * Errors from the subscribed stream are dropped, and the screen keeps its state.
 */
internal object ErrorIgnorer : b<Throwable> {

	// empty b<Throwable>
	override fun a(t: Throwable?) { }

}
