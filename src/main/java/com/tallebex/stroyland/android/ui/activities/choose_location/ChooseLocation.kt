/*
 * Chooses which location-picking activity to open: the Hms variant when isHmsAvailable() holds for
 * the context, otherwise the Gms variant.
 */
package com.tallebex.stroyland.android.ui.activities.choose_location

import android.content.Context
import android.content.Intent
import com.tallebex.stroyland.android.utils.hms.isGmsAvailable
import com.tallebex.stroyland.android.utils.hms.isHmsAvailable

class ChooseLocation {
    companion object {
        fun start(c: Context?){
            // A null context skips startActivity through the safe call, so nothing is launched.
            c?.startActivity(getIntent(c))
        }

        fun getIntent(c: Context?): Intent {
            return when {
                c.isHmsAvailable() -> Intent(c, ChooseLocationHmsActivity::class.java)
                c.isGmsAvailable() -> Intent(c, ChooseLocationGmsActivity::class.java)
                else -> Intent(c, ChooseLocationGmsActivity::class.java)
            }
        }
    }
}
