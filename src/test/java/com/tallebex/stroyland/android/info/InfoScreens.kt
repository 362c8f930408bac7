package com.tallebex.stroyland.android.info

import android.view.View
import android.webkit.WebView
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.home.homeShown
import com.tallebex.stroyland.android.home.openHome
import com.tallebex.stroyland.android.home.waitShown
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment
import org.robolectric.Shadows.shadowOf

/** The home tab's router, which opens the screens nothing in the tree navigates to. */
fun MainActivity.homeRouter() =
    (supportFragmentManager.findFragmentByTag(Screens.mainTabName) as ContainerFragment).router

/** The app started through the splash, with the "More" menu (the old fifth tab) on the home tab. */
fun AppTest.openMore(): MainActivity {
    val main = openHome()
    main.homeRouter().navigateTo(Screens.Companion.MoreScreen())
    waitShown(main, "MoreFragment")
    return main
}

/** Taps [id] on the home tab's screen (after the click throttle), waits for the screen [next]; answers its view. */
fun AppTest.tapTo(main: MainActivity, id: Int, next: String): View {
    settle(700)
    main.homeShown()!!.requireView().findViewById<View>(id).performClick()
    waitShown(main, next)
    return main.homeShown()!!.requireView()
}

/** The address the shown web page loaded. */
fun webPage(page: View): String? = shadowOf(page.findViewById<WebView>(R.id.webview)).lastLoadedUrl
