/*
 * Helpers and tests for the app's home tab. openHome starts from the splash screen, ends on
 * MainActivity and waits until the home page is shown. homeShown finds the fragment that is
 * current and resumed in the home tab's container, and later taps are followed to the next screen
 * by comparing that fragment's simple class name (waitShown). allTexts, fingerTap and tapRow read
 * the page and act on it, and the tests compare texts, adapter counts and the basket and favourite
 * managers with the test server's data.
 */
package com.tallebex.stroyland.android.home

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.signIn
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.main.MainFragment
import com.tallebex.stroyland.android.utils.paper.PaperPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import com.tallebex.stroyland.android.ui.activities.splash.SplashActivity
import kotlin.math.abs

/** All texts under [view] that are shown, on screen or scrolled off. */
fun allTexts(view: View): List<String> = when {
    // isShown looks only at visibility up the parent chain, not at clipping, so a hidden group
    // drops all its children, while views laid out outside the visible area still count.
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
    // Blank texts are left out, so empty labels never appear in the list.
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}

/** The screen shown in the home tab. */
fun MainActivity.homeShown(): Fragment? =
    supportFragmentManager.findFragmentByTag(Screens.mainTabName)?.childFragmentManager
        ?.findFragmentById(R.id.ftc_container)?.takeIf { it.view != null && it.isResumed }

fun AppTest.openHome(): MainActivity {
    // The stored preferences are set before the splash is built, so the launch starts with them in
    // place.
    PaperPref.isFirstLaunch = false
    PaperPref.selectedLocation = "Москва"
    // the app's way in: the splash fetches the token, then opens the main screen
    val main = open(nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get())) as MainActivity
    // On failure the message lists the texts on screen, to show where the launch stopped instead.
    assertTrue("no home page: " + texts(main), waitFor {
        (main.homeShown() as? MainFragment)?.view?.findViewById<View>(R.id.group_main)?.isShown == true
    })
    return main
}

/** A finger tap at the middle of [view], given to the window as the screen would. */
fun fingerTap(activity: MainActivity, view: View) {
    // getLocationInWindow fills xy with the view's left and top in window coordinates.
    val xy = IntArray(2)
    view.getLocationInWindow(xy)
    // Centre of the view: a view at (100, 200) sized 80x40 gives (140.0, 220.0).
    val (x, y) = xy[0] + view.width / 2f to xy[1] + view.height / 2f
    // DOWN and UP share the down time t, and UP comes 50 ms later. Both go to the decor view, so
    // the tap passes through the window's hit testing and touch handling, unlike performClick.
    val t = SystemClock.uptimeMillis()
    activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
}

/**
 * Compares simple class names, since many screens are only named here. The message names the
 * screen shown instead.
 */
fun AppTest.waitShown(main: MainActivity, name: String) =
    assertTrue("${main.homeShown()?.javaClass?.simpleName} instead of $name",
        waitFor { main.homeShown()?.javaClass?.simpleName == name })

/** Taps a row's view (or the row) once its list has that many rows. */
fun AppTest.tapRow(list: RecyclerView, pos: Int, id: Int? = null) {
    // Waits until the list has laid out row pos, so a row that never appears fails the test
    // instead of throwing on the !!.
    assertTrue(waitFor { list.findViewHolderForAdapterPosition(pos) != null })
    val row = list.findViewHolderForAdapterPosition(pos)!!.itemView
    (if (id == null) row else row.findViewById(id)).performClick()
}

/** The home page, its banners, grid, club-card widget and quick links. */
class HomeTest : AppTest() {

    /**
     * Casts the home tab's screen, which throws when a different fragment is shown there.
     */
    private fun MainActivity.home() = homeShown() as MainFragment

    @Test fun theHomePageShowsTheServersBannersSectionsCompilationsAndProducts() {
        val main = openHome()
        val home = main.home().requireView()
        assertTrue(waitFor { home.findViewById<ViewPager>(R.id.vp_banners).adapter != null })
        assertTrue(home.findViewById<ViewPager>(R.id.vp_banners).adapter!!.count >= 5) // the five app banners (looping adds pages)
        // The grid of sections holds exactly the server's three categories.
        assertEquals(3, home.findViewById<RecyclerView>(R.id.categories_recyclerview).adapter!!.itemCount)
        val all = allTexts(home)
        assertTrue(all.containsAll(listOf("Стройматериалы", "Хиты продаж", "Новинки",
            "Штукатурка гипсовая 30 кг", "Дрель ударная 800 Вт")))
        // This product belongs to another compilation, so it is not on the first page.
        assertTrue(!all.contains("Шуруповёрт аккумуляторный 18 В"))
        // a tile reads name, price, then its "В корзину" button
        val tile = home.findViewById<RecyclerView>(R.id.orders_list).findViewHolderForAdapterPosition(0)!!.itemView
        // The window top of a view in the tile, used to compare vertical order.
        fun top(id: Int) = IntArray(2).also { tile.findViewById<View>(id).getLocationInWindow(it) }[1]
        assertTrue(top(R.id.tv_price) < top(R.id.btn_add_basket))
    }

    @Test fun anotherCompilationShowsItsProducts() {
        val main = openHome()
        val home = main.home().requireView()
        // Row 1 of the action buttons selects the second compilation.
        tapRow(home.findViewById(R.id.action_buttons_list), 1, R.id.mainActionButton)
        assertTrue(waitFor { allTexts(home).contains("Шуруповёрт аккумуляторный 18 В") })
        assertTrue(!allTexts(home).contains("Дрель ударная 800 Вт"))
        val grid = home.findViewById<RecyclerView>(R.id.orders_list)
        // 14 items with no extra loading row means both pages have loaded and paging has stopped.
        assertTrue(waitFor { grid.adapter!!.itemCount == 14 }) // both pages of the 14 new products, no loading row
        settle(700)
        // The name is read before tapping, so the product screen can be checked for the same text.
        val name = grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.action_order_description).text.toString()
        tapRow(grid, 0, R.id.action_order_layout)
        waitShown(main, "OrderInfoFragment")
        assertTrue(waitFor { allTexts(main.homeShown()!!.requireView()).contains(name) })
    }

    private fun tapBanner(main: MainActivity, index: Int) {
        val pager = main.home().requireView().findViewById<ViewPager>(R.id.vp_banners)
        assertTrue(waitFor { pager.adapter != null })
        // Banner index is shown at page index + 1, as the looping adapter puts an extra page
        // first.
        pager.setCurrentItem(index + 1, false)
        settle(700)
        // The pager may keep several pages as children; the one whose left edge is nearest scrollX
        // is the page on screen.
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.minByOrNull { abs(it.left - pager.scrollX) }!!
        page.findViewById<View>(R.id.view_pager_image).performClick()
    }

    @Test fun bannersOpenTheirTargets() {
        val main = openHome()
        tapBanner(main, 0)
        waitShown(main, "SubcatalogOrdersFragment")
        main.onBackPressed()
        settle(700)
        tapBanner(main, 1)
        waitShown(main, "BlackFridayMainFragment")
        main.onBackPressed()
        settle(700)
        tapBanner(main, 2)
        waitShown(main, "OrderInfoFragment")
        assertTrue(waitFor { allTexts(main.homeShown()!!.requireView()).contains("Дрель ударная 800 Вт") })
        main.onBackPressed()
        settle(700)
        tapBanner(main, 4)
        // Banner 4 starts an outside activity, and nextStarted answers its intent, whose data is
        // the server's url plus the path.
        assertEquals(server.url() + "dostavka/", nextStarted(main).data.toString())
    }

    @Test fun quickLinksOpenPromotionsFavouritesSearchAndScanner() {
        val main = openHome()
        // Each quick link is paired with the simple name of the screen it should open.
        for ((id, screen) in listOf(R.id.viewAllTitle to "ActionListFragment", R.id.favoriteButton to "FavoriteFragment",
                R.id.scannerContainer to "ScannerFragment", R.id.searchContainer to "SearchDigineticaFragment")) {
            main.home().requireView().findViewById<View>(id).performClick()
            waitShown(main, screen)
            main.onBackPressed()
            // The loop waits to be back on the home page before tapping the next link from its
            // view.
            assertTrue(waitFor { main.homeShown() is MainFragment })
            settle(700)
        }
    }

    @Test fun aGuestAddsRemovesAndFavouritesFromTheGrid() {
        val main = openHome()
        val grid = main.home().requireView().findViewById<RecyclerView>(R.id.orders_list)
        tapRow(grid, 0, R.id.cl_add_basket)
        // 101 is the first tile's product id in the server's data. The same row's
        // iv_description_basket then removes it.
        assertTrue(waitFor { main.basketManager.getIdsOrders().contains(101) })
        settle(700)
        tapRow(grid, 0, R.id.iv_description_basket)
        assertTrue(waitFor { !main.basketManager.getIdsOrders().contains(101) })
        // The second tile's heart adds product 111 to the favourites.
        tapRow(grid, 1, R.id.btn_favourite)
        assertTrue(waitFor { main.favoriteManager.getOrdersId().contains(111) })
    }

    @Test fun theClubCardWidgetOffersANewCardToAGuest() {
        val main = openHome()
        val home = main.home().requireView()
        assertTrue(allTexts(home.findViewById(R.id.clubCardLayout)).contains(main.getString(R.string.main_new_club_card)))
        // fingerTap is used so the button gets a real touch sequence, not a performClick.
        fingerTap(main, home.findViewById(R.id.btn_new_card))
        waitShown(main, "CardAttachFragment")
    }

    @Test fun aSignedInUserAddsAndRemovesFromTheGridThroughTheServer() {
        val main = openHome()
        signIn(main)
        settle(300)
        // Sign-in leaves the home tab, so the bottom bar is set back to item 0 before the grid is
        // read.
        main.findViewById<AHBottomNavigation>(R.id.bot_bar).setCurrentItem(0)
        assertTrue(waitFor { main.homeShown() is MainFragment })
        val grid = main.home().requireView().findViewById<RecyclerView>(R.id.orders_list)
        tapRow(grid, 0, R.id.cl_add_basket)
        // For a signed-in user the basket change goes through the server, and this waits until the
        // manager reflects it.
        assertTrue(waitFor { main.basketManager.getIdsOrders().contains(101) })
        settle(700)
        tapRow(grid, 0, R.id.iv_description_basket)
        assertTrue(waitFor { !main.basketManager.getIdsOrders().contains(101) })
    }
}
