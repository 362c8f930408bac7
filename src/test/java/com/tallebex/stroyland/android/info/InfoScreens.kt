package com.tallebex.stroyland.android.info

import android.content.Intent
import androidx.fragment.app.Fragment
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment
import org.junit.Assert.assertTrue
import ru.terrakok.cicerone.Screen

/** The main screen, opened as the app opens it, with its home tab shown. */
fun AppTest.openMain(): MainActivity {
    val main = open(Intent(StroylandApp.instance, MainActivity::class.java)) as MainActivity
    assertTrue(waitFor { main.supportFragmentManager.findFragmentByTag(Screens.mainTabName)?.isVisible == true })
    return main
}

/** The home tab's container, whose router opens the screens nothing in the tree navigates to. */
fun MainActivity.homeTab() = supportFragmentManager.findFragmentByTag(Screens.mainTabName) as ContainerFragment

/** The screen the home tab shows on top. */
fun MainActivity.shown(): Fragment? = homeTab().childFragmentManager.findFragmentById(R.id.ftc_container)

/** Opens [screen] through the home tab's router and waits for a fragment of type [T] on top. */
inline fun <reified T : Fragment> AppTest.navigate(main: MainActivity, screen: Screen): T {
    main.homeTab().router.navigateTo(screen)
    return shownAs(main)
}

/** Waits for a fragment of type [T] on top of the home tab. */
inline fun <reified T : Fragment> AppTest.shownAs(main: MainActivity): T {
    assertTrue("shown: ${main.shown()}", waitFor { main.shown() is T && main.shown()!!.view != null })
    return main.shown() as T
}
