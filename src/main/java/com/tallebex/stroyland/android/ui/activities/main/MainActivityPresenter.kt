/*
 * Handles back navigation on the main screen by asking the Cicerone router to exit.
 */
package com.tallebex.stroyland.android.ui.activities.main

import ru.terrakok.cicerone.Router

class MainActivityPresenter(private val router: Router) {
    fun onBackPressed() {
        router.exit()
    }
}
