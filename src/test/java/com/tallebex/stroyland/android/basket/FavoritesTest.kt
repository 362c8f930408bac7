/*
 * Drives the favourites flow through the UI. The helpers heart products on the home grid by row,
 * and favRow finds a product's row in the favourites tab by its id. The tests then check both the
 * rows on screen and the lists kept in PaperCache. Each test opens the home page, hearts some
 * rows, switches to tab 3 and acts on the row views it finds. MAIN_ITEM entries are products. The
 * one BOTTOM_ITEM entry holds the add-to-basket button, so a product moves to the basket by
 * checking its checkbox and then clicking that row's button.
 */
package com.tallebex.stroyland.android.basket

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.fragments.basket.BasketFragment
import com.tallebex.stroyland.android.ui.fragments.main.MainFragment
import com.tallebex.stroyland.android.home.allTexts
import com.tallebex.stroyland.android.home.homeShown
import com.tallebex.stroyland.android.home.openHome
import com.tallebex.stroyland.android.home.tapRow
import com.tallebex.stroyland.android.shownFragment
import com.tallebex.stroyland.android.signIn
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.compare.CompareOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.favorite.FavoriteFragment
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.AppConstants.CatalogItemType
import com.tallebex.stroyland.android.utils.paper.PaperCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home page's grid of hits: 0 plaster (101), 1 plasterboard (111), 2 drill (201), 3 paint (301). */
fun homeGrid(main: MainActivity): RecyclerView = main.homeShown()!!.requireView().findViewById(R.id.orders_list)

/** Hearts the home grid's products at [rows]. */
fun AppTest.favourite(main: MainActivity, vararg rows: Int) = rows.forEach {
    // Row positions map to products through homeGrid's order, so favourite(main, 0, 3) hearts ids
    // 101 and 301.
    tapRow(homeGrid(main), it, R.id.btn_favourite)
    settle(700)
}

/**
 * The favourites tab's list; favRow and the tests read both its adapter items and its view holders
 * from it.
 */
fun favList(fav: FavoriteFragment): RecyclerView = fav.requireView().findViewById(R.id.orders_recyclerview)

/** The favourites' row of product [id], or null. */
fun AppTest.favRow(fav: FavoriteFragment, id: Int): View? {
    // Every adapter item must be a UiBasketOrder or the cast throws. Only MAIN_ITEM entries can
    // match, so the BOTTOM_ITEM row is never returned. An absent product gives -1, which becomes
    // null below.
    val pos = items(favList(fav)).indexOfFirst { (it as UiBasketOrder).favoriteType == CatalogItemType.MAIN_ITEM && it.id == id }
    return if (pos < 0) null else holderAt(favList(fav), pos)
}

/** Favourites of a guest (kept on the device) and of a signed-in user (basket rows with delay=true on the server). */
class FavoritesTest : AppTest() {

    /**
     * Guest favourites are kept in the order they were hearted: rows 0 and 3 give [101, 301] in
     * PaperCache.
     */
    @Test fun aGuestsFavouritesShowInTheTabAndTheCheckedOneMovesToTheBasket() {
        val main = openHome()
        favourite(main, 0, 3)
        assertEquals(listOf(101, 301), PaperCache.instance.getFavorites().map { it.id })
        val fav = tab<FavoriteFragment>(main, 3)
        assertTrue(waitFor { favRow(fav, 101) != null && favRow(fav, 301) != null })
        assertTrue(allTexts(favRow(fav, 301)!!).containsAll(listOf("Краска водоэмульсионная белая 10 л", "1 290.0 ₽/шт", "Удалить")))
        // Only 301 is checked, so only it may move: the basket becomes [301], its row leaves the
        // tab and favourites keep [101].
        favRow(fav, 301)!!.findViewById<CheckBox>(R.id.basket_order_checkbox).performClick()
        // The button row is found by its type rather than by a fixed position, because its index
        // depends on how many products are listed.
        val button = items(favList(fav)).indexOfFirst { (it as UiBasketOrder).favoriteType == CatalogItemType.BOTTOM_ITEM }
        holderAt(favList(fav), button).findViewById<View>(R.id.add_to_basket_button).performClick()
        assertTrue(waitFor { PaperCache.instance.getBasket().map { it.id } == listOf(301) })
        assertTrue(waitFor { favRow(fav, 301) == null })
        assertEquals(listOf(101), PaperCache.instance.getFavorites().map { it.id })
    }

    @Test fun aGuestRemovesOneFavouriteThenClearsTheList() {
        val main = openHome()
        favourite(main, 0, 3)
        val fav = tab<FavoriteFragment>(main, 3)
        assertTrue(waitFor { favRow(fav, 301) != null })
        // The row's delete icon removes just that product, and 101 stays in both the list and
        // PaperCache.
        favRow(fav, 301)!!.findViewById<View>(R.id.favorite_delete_order_image).performClick()
        assertTrue(waitFor { favRow(fav, 301) == null })
        assertEquals(listOf(101), PaperCache.instance.getFavorites().map { it.id })
        settle(700)
        // Clearing asks for confirmation. Only after the yes tap does the empty view show and the
        // device list become empty.
        fav.requireView().findViewById<View>(R.id.my_lists_clear).performClick()
        tapDialog(R.string.yes)
        assertTrue(waitFor { fav.requireView().findViewById<View>(R.id.empty_orders_fragment).isShown })
        assertTrue(PaperCache.instance.getFavorites().isEmpty())
    }

    /** Signed in: the guest's favourites go to the server at log-in, and changes go there. */
    @Test fun atLogInTheGuestsFavouritesGoToTheServerWhereChangesGo() {
        val main = openHome()
        favourite(main, 0, 3)
        // Signing in after hearting as a guest is what sends 101 and 301 to the server. Tab 3 is
        // then opened and given time before the next step.
        signIn(main)
        tab<FavoriteFragment>(main, 3)
        settle(2000)
        // a heart on the home page goes to the server too
        tab<MainFragment>(main, 0)
        // Row 1 is plasterboard (111), hearted while signed in, so the tab must then list 101, 111
        // and 301.
        favourite(main, 1)
        // the tab reads the server's list
        val fav = tab<FavoriteFragment>(main, 3)
        assertTrue(waitFor { favRow(fav, 101) != null && favRow(fav, 111) != null && favRow(fav, 301) != null })
        settle(1000)
        // Deleting 101 on the server-backed tab must take its row away just as it does for a
        // guest.
        favRow(fav, 101)!!.findViewById<View>(R.id.favorite_delete_order_image).performClick()
        assertTrue(waitFor { favRow(fav, 101) == null })
        settle(700)
        favRow(fav, 111)!!.findViewById<CheckBox>(R.id.basket_order_checkbox).performClick()
        val button = items(favList(fav)).indexOfFirst { (it as UiBasketOrder).favoriteType == CatalogItemType.BOTTOM_ITEM }
        holderAt(favList(fav), button).findViewById<View>(R.id.add_to_basket_button).performClick()
        // Moving the checked 111 must leave 301 in favourites, since only checked rows move.
        assertTrue(waitFor { favRow(fav, 111) == null && favRow(fav, 301) != null })
        settle(700)
        fav.requireView().findViewById<View>(R.id.my_lists_clear).performClick()
        tapDialog(R.string.yes)
        assertTrue(waitFor { fav.requireView().findViewById<View>(R.id.empty_orders_fragment).isShown })
        // away and back: the server holds no favourites, and the moved one is in its basket
        val basket = tab<BasketFragment>(main, 2)
        // The basket tab lists 111, so the move reached the basket and did not just drop the
        // favourite.
        assertTrue(waitFor { basketRow(basket, 111) != null })
        val empty = tab<FavoriteFragment>(main, 3)
        // The wait before the check lets the reopened tab finish loading, so the empty view
        // reflects the list it read.
        settle(2000)
        assertTrue(empty.requireView().findViewById<View>(R.id.empty_orders_fragment).isShown)
    }

    /**
     * Needs no sign-in. The tab's header shows both texts, and its action image opens
     * CompareOrdersFragment.
     */
    @Test fun theHeaderIconOpensTheComparison() {
        val main = openHome()
        val fav = tab<FavoriteFragment>(main, 3)
        assertTrue(allTexts(fav.requireView()).containsAll(listOf("На главную", "Сравнение")))
        fav.requireView().findViewById<View>(R.id.header_action_image).performClick()
        assertTrue(waitFor { shownFragment<CompareOrdersFragment>(main) != null })
    }
}
