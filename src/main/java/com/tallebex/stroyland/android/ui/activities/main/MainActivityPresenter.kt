package com.tallebex.stroyland.android.ui.activities.main

import y.a.a.Router

class MainActivityPresenter(private val router: Router) {
    /**
     * Back navigation is left entirely to the router.
     */
    fun onBackPressed() {
        router.d()
    }
}
