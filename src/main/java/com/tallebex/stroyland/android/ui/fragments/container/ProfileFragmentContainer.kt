/*
 * Hosts the profile tab and picks its root screen from the login state in PaperCache when the
 * activity is created. A logged-in user gets the profile screen, and anyone else gets the
 * authorization screen.
 */
package com.tallebex.stroyland.android.ui.fragments.container

import android.os.Bundle
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.utils.paper.PaperCache

class ProfileFragmentContainer : ContainerFragment() {
    companion object {
        fun getNewInstance(name: String): ProfileFragmentContainer {
            val fragment = ProfileFragmentContainer()
            val arguments = Bundle()
            arguments.putString(EXTRA_NAME, name)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only the logged-in branch checks for an existing child. Without authorization, the
        // authorization screen becomes the new root on every call and replaces whatever child was
        // restored.
        if (PaperCache.instance.isAuthorization()) {
            if (childFragmentManager.findFragmentById(R.id.ftc_container) != null) return
            cicerone.router.newRootScreen(Screens.Companion.ProfileScreen())
        }
        else
            cicerone.router.newRootScreen(Screens.Companion.AuthorizationScreen())
    }
}
