package com.tallebex.stroyland.android.ui.fragments.compare

import android.view.MotionEvent
import android.view.View

/** Глушим нажатия на любом view (ради RecyclerView в compare) */
internal object TouchConsumer : View.OnTouchListener {

	/**
	 * Returning true marks every touch as handled, so the view never processes it.
	 */
	override fun onTouch(v: View?, event: MotionEvent?): Boolean = true

}
