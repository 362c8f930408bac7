/*
 * Rx error handler that silently discards every Throwable it receives.
 */
package com.tallebex.stroyland.android.ui.fragments.compare

import rx.functions.Action1

internal object ErrorIgnorer : Action1<Throwable> {

	// empty Action1<Throwable>
	override fun call(t: Throwable?) { }

}
