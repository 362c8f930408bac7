/*
 * Converts between dp and px with the system display density, and reads the activity's window
 * width in pixels.
 */
package com.tallebex.stroyland.android.utils

import android.app.Activity
import android.content.res.Resources
import android.util.DisplayMetrics

class DisplayMetricsHelper {
    companion object {
        fun dpToPx(dp: Int): Int {
            // Resources.getSystem() gives system-wide metrics, unaffected by app-level
            // configuration overrides.
            val density = Resources.getSystem().displayMetrics.density
            // Truncates toward zero: at density 2.625, 10 dp gives 26.25, so 26 px.
            return (dp.toFloat() * density).toInt()
        }

        fun pxToDp(px: Int): Int {
            val density = Resources.getSystem().displayMetrics.density
            // Also truncates, so 26 px at 2.625 gives 9 dp and a round trip can lose a unit.
            return (px.toFloat() / density).toInt()
        }

        fun getWidthWindow(context: Activity): Int{
            val displayMetrics = DisplayMetrics()
            context.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }
    }
}
