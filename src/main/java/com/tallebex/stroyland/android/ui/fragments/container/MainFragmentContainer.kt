/*
 * Main tab container, built like the other tabs: getNewInstance keeps the tab name as the router
 * key, and the main screen becomes the root when the container is empty.
 */
package com.tallebex.stroyland.android.ui.fragments.container

import android.os.Bundle
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens

class MainFragmentContainer : ContainerFragment() {
    companion object {
        fun getNewInstance(name: String): MainFragmentContainer {
            val fragment = MainFragmentContainer()
            val arguments = Bundle()
            arguments.putString(EXTRA_NAME, name)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // An empty container means a first start; otherwise the restored screens stay as they are.
        if (childFragmentManager.findFragmentById(R.id.ftc_container) != null) return
        cicerone.router.newRootScreen(Screens.Companion.MainScreen())
    }
}
