/*
 * Tests the start-up path: splash, update check, welcome slides, city chooser, main screen. Each
 * test drives real activities under Robolectric against the StubServer set up in AppTest. The
 * tests follow the chain of screens with nextStarted and open. Where the splash leads depends on
 * PaperPref state (isFirstLaunch, selectedLocation), which AppTest clears before every test, and
 * on the server's minimalVersion.
 */
package com.tallebex.stroyland.android

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.tallebex.stroyland.android.ui.activities.choose_location.ChooseLocation
import com.tallebex.stroyland.android.ui.activities.choose_location.ChooseLocationGmsActivity
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.activities.need_update.NeedUpdateActivity
import com.tallebex.stroyland.android.ui.activities.splash.SplashActivity
import com.tallebex.stroyland.android.ui.activities.welcome.WelcomeActivity
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.paper.PaperPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** Splash, update check, welcome slides, city choice, main screen. */
class StartUpTest : AppTest() {

    /**
     * Builds a new splash on every call and returns the first screen intent it starts. A test may
     * call it twice to see how the state saved by the first launch changes the route.
     */
    private fun splashOpens(): Intent = nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get())

    /**
     * The first splash goes to the welcome slides and records that the app has launched. The
     * second splash, in the same test, sees this and goes straight to the main screen.
     */
    @Test fun firstLaunchOpensTheWelcomeSlidesThenLaterLaunchesTheMainScreen() {
        assertEquals(WelcomeActivity::class.java.name, splashOpens().component?.className)
        assertEquals(MainActivity::class.java.name, splashOpens().component?.className)
    }

    /**
     * With the server stopped, the requests the splash makes fail. It must still move on, here to
     * the welcome slides, because this is a first launch.
     */
    @Test fun aTokenErrorStillMovesOn() {
        server.stop()
        assertEquals(WelcomeActivity::class.java.name, splashOpens().component?.className)
    }

    /**
     * isFirstLaunch is cleared so the splash takes the version check instead of the welcome path.
     * The update screen must name the required version. Its button must start an intent whose data
     * contains the app's package name.
     */
    @Test fun anOutdatedAppIsSentToTheUpdateScreen() {
        PaperPref.isFirstLaunch = false
        server.minimalVersion = "2.7.0"
        val update = open(splashOpens())
        assertTrue(update is NeedUpdateActivity)
        assertTrue(texts(update).any { it.contains("2.7.0") })
        update.findViewById<Button>(R.id.btn_update).performClick()
        assertTrue(nextStarted(update).data.toString().contains(update.packageName))
    }

    /**
     * The update screen is expected, so 2.10.0 must rank above the app's version. A plain text
     * comparison would give a different answer, because as text "2.10.0" sorts below "2.7.0".
     */
    @Test fun versionsAreComparedNumberByNumber() {
        PaperPref.isFirstLaunch = false
        server.minimalVersion = "2.10.0"
        assertEquals(NeedUpdateActivity::class.java.name, splashOpens().component?.className)
    }

    /**
     * Three taps of Next pass all the slides. The intent started must name the same component that
     * ChooseLocation.getIntent gives.
     */
    @Test fun welcomeSlidesLeadToTheCityChooser() {
        val welcome = open(Intent(StroylandApp.instance, WelcomeActivity::class.java))
        repeat(3) { welcome.findViewById<View>(R.id.btnNext).performClick() }
        assertEquals(ChooseLocation.getIntent(welcome).component, nextStarted(welcome).component)
    }

    /**
     * With a city already saved, Skip bypasses the chooser and opens the main screen.
     */
    @Test fun welcomeSkipGoesToTheMainScreenOnceACityIsSaved() {
        PaperPref.selectedLocation = "Тверь"
        val welcome = open(Intent(StroylandApp.instance, WelcomeActivity::class.java))
        welcome.findViewById<View>(R.id.btnSkip).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(welcome).component?.className)
    }

    /**
     * On a first launch the splash opens the welcome slides, and Skip with no saved city leads to
     * the chooser. The helper waits until the server's city list has loaded, so callers can read
     * the list at once.
     */
    private fun chooser(): ChooseLocationGmsActivity {
        val welcome = open(splashOpens())
        welcome.findViewById<View>(R.id.btnSkip).performClick()
        val chooser = open(nextStarted(welcome)) as ChooseLocationGmsActivity
        assertTrue(waitFor { chooser.findViewById<RecyclerView>(R.id.city_recyclerview).adapter!!.itemCount > 0 })
        return chooser
    }

    /**
     * baseUrl is changed before the pick, and afterwards it must equal the server's URL again, so
     * choosing a city writes the base URL back. The row at adapter position 4 is the one the test
     * expects to be saved as the city.
     */
    @Test fun theCityChooserListsTheServersCitiesAndSavesTheOnePicked() {
        val chooser = chooser()
        val list = chooser.findViewById<RecyclerView>(R.id.city_recyclerview)
        assertTrue(texts(list).containsAll(listOf("Москва", "Тверь")))
        PaperPref.baseUrl = "https://store.example/"
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        // The start button stays disabled until a city has been picked.
        assertTrue(waitFor { chooser.findViewById<View>(R.id.start_button).isEnabled })
        chooser.findViewById<View>(R.id.start_button).findViewById<View>(R.id.fl_button).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(chooser).component?.className)
        assertEquals("Тверь", PaperPref.selectedLocation)
        assertEquals(server.url(), PaperPref.baseUrl)
    }

    /**
     * Search text that matches no city must show the no-matches string and keep the start button
     * disabled.
     */
    @Test fun aSearchWithNoMatchSaysSoAndBlocksStart() {
        val chooser = chooser()
        chooser.findViewById<EditText>(R.id.search_edittext).setText("Нет такого")
        assertTrue(waitFor { texts(chooser).contains(chooser.getString(R.string.no_matches)) })
        assertFalse(chooser.findViewById<View>(R.id.start_button).isEnabled)
    }

    /**
     * The bar must have five items. The test waits for the main tab to be visible before switching
     * to the catalog tab. Adding one basket order and two favourites must show the badges 1 and 2
     * in the bar.
     */
    @Test fun theMainScreenHasFiveTabsWithBadges() {
        val main = open(Intent(StroylandApp.instance, MainActivity::class.java)) as MainActivity
        val bar = main.findViewById<AHBottomNavigation>(R.id.bot_bar)
        assertEquals(5, bar.itemsCount)
        assertTrue(waitFor { main.supportFragmentManager.findFragmentByTag(Screens.mainTabName)?.isVisible == true })
        // Without this pause the tab switch could fall inside the click throttle and be ignored.
        settle(300) // taps closer than 200 ms are dropped
        bar.setCurrentItem(1)
        assertTrue(waitFor { main.supportFragmentManager.findFragmentByTag(Screens.catalogTabName)?.isVisible == true })
        main.basketManager.addOrder(UiBasketOrder(id = 7, quantity = 1.0))
        main.favoriteManager.addNewFavoriteOrder(UiBasketOrder(id = 8))
        main.favoriteManager.addNewFavoriteOrder(UiBasketOrder(id = 9))
        assertTrue(texts(bar).toString(), waitFor { texts(bar).containsAll(listOf("1", "2")) })
    }

    /**
     * After a second of running, the text of the restart prompt must not be on screen.
     */
    @Test fun theMainScreenShowsNoUpdatePromptWhenPlayHasNothing() {
        val main = open(Intent(StroylandApp.instance, MainActivity::class.java))
        settle()
        assertFalse(texts(main).contains(main.getString(R.string.restart)))
    }
}
