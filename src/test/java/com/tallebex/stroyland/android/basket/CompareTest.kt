/*
 * Tests product comparison for a guest, whose list is kept in PaperCache, and for a signed-in
 * user. compare() opens each product card from the home grid, taps its compare icon and returns
 * home. comparison() reaches the comparison screen through the header icon of the favourites tab.
 * That screen holds a list of product cards and a table of their properties. The tests check that
 * ids keep the order they were added in, that removing a card also removes its values from the
 * table, and that a sixth product is refused.
 */
package com.tallebex.stroyland.android.basket

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.auth.waitAlert
import com.tallebex.stroyland.android.home.allTexts
import com.tallebex.stroyland.android.home.homeShown
import com.tallebex.stroyland.android.home.openHome
import com.tallebex.stroyland.android.home.tapRow
import com.tallebex.stroyland.android.shownFragment
import com.tallebex.stroyland.android.signIn
import com.tallebex.stroyland.android.api.response.compare.CompareOrderListItem
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.compare.CompareOrdersFragment
import com.tallebex.stroyland.android.ui.fragments.favorite.FavoriteFragment
import com.tallebex.stroyland.android.ui.fragments.main.MainFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.description.OrderInfoDescriptionFragment
import com.tallebex.stroyland.android.utils.paper.PaperCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Compare (at most 5), the comparison table, removing from it. */
class CompareTest : AppTest() {

    /** Opens the cards of the home grid's products at [rows] and taps their compare icon. */
    private fun compare(main: MainActivity, vararg rows: Int) = rows.forEach {
        // Each pass starts and ends on the home screen, so the next grid row is tapped from there.
        settle(700)
        tapRow(homeGrid(main), it)
        assertTrue("no card", waitFor { shownFragment<OrderInfoDescriptionFragment>(main) != null })
        settle(500)
        shownFragment<OrderInfoDescriptionFragment>(main)!!.requireView().findViewById<View>(R.id.compare_imageview).performClick()
        settle(700)
        main.onBackPressed()
        assertTrue(waitFor { main.homeShown() is MainFragment })
    }

    /** The favourites tab's header icon: the comparison. */
    private fun comparison(main: MainActivity): CompareOrdersFragment {
        // Tab 3 of the bottom bar is favourites.
        tab<FavoriteFragment>(main, 3).requireView().findViewById<View>(R.id.header_action_image).performClick()
        assertTrue(waitFor { shownFragment<CompareOrdersFragment>(main) != null })
        return shownFragment<CompareOrdersFragment>(main)!!
    }

    private fun cards(compare: CompareOrdersFragment): RecyclerView = compare.requireView().findViewById(R.id.compare_list_recyclerview)

    /**
     * The ids in adapter order, which the tests expect to match the order they were added in.
     */
    private fun compared(compare: CompareOrdersFragment) = items(cards(compare)).map { (it as CompareOrderListItem).id }

    /**
     * The table's texts, flattened across all its rows.
     */
    private fun table(compare: CompareOrdersFragment) = allTexts(compare.requireView().findViewById(R.id.compare_rows_layout))

    private fun delete(compare: CompareOrdersFragment, pos: Int) {
        settle(700)
        // The card is scrolled into view before its delete button is tapped.
        holderAt(cards(compare), pos).findViewById<View>(R.id.deleteButton).performClick()
    }

    @Test fun aGuestComparesTwoProductsSideBySideAndRemovesThem() {
        val main = openHome()
        compare(main, 0, 2)
        // Grid rows 0 and 2 are products 101 and 201, saved on the device in that order.
        assertEquals(listOf(101, 201), PaperCache.instance.getCompareList())
        val compare = comparison(main)
        assertTrue(waitFor { compared(compare) == listOf(101, 201) })
        val card = allTexts(holderAt(cards(compare), 0))
        // The card shows the name, the price per unit and both of its buttons.
        assertTrue(card.toString(), card.containsAll(listOf("Штукатурка гипсовая 30 кг", "450.0 ₽/шт", "В корзину", "Удалить")))
        assertTrue(table(compare).toString(), table(compare).containsAll(listOf("Бренд", "Кнауф", "Макита", "Цвет", "Серый", "Синий")))
        // each value stands under its product's card
        val brands = compare.requireView().findViewById<ViewGroup>(R.id.compare_rows_layout).getChildAt(0) as ViewGroup
        // Card 1 and cell 1 of the first table row must start at the same x position.
        assertEquals(holderAt(cards(compare), 1).left, brands.getChildAt(1).left)
        delete(compare, 1)
        assertTrue(waitFor { compared(compare) == listOf(101) && !table(compare).contains("Макита") })
        // the table is built again, with no emptied rows left above it
        assertTrue(allTexts(compare.requireView().findViewById<ViewGroup>(R.id.compare_rows_layout).getChildAt(0)).contains("Кнауф"))
        delete(compare, 0)
        assertTrue(waitFor { compare.requireView().findViewById<View>(R.id.empty_compare_layout).isShown })
        assertTrue(PaperCache.instance.getCompareList().isEmpty())
    }

    @Test fun aSixthProductIsRefused() {
        // Five ids are stored in the device cache before the activity opens, so the list is
        // already at its limit.
        PaperCache.instance.saveCompareList(arrayListOf(101, 102, 103, 111, 202))
        val main = openHome()
        compare(main, 2)
        waitAlert("не больше 5")
        // After the refusal the stored list is unchanged and 201 has not been added.
        assertEquals(listOf(101, 102, 103, 111, 202), PaperCache.instance.getCompareList())
    }

    @Test fun aSignedInUsersComparisonIsKeptOnTheServer() {
        val main = openHome()
        signIn(main)
        settle(300)
        // Tab 0 is selected directly on the bar rather than through tab(), and home is then
        // awaited through homeShown.
        main.findViewById<com.aurelhubert.ahbottomnavigation.AHBottomNavigation>(R.id.bot_bar).setCurrentItem(0)
        assertTrue(waitFor { main.homeShown() is MainFragment })
        compare(main, 0, 3)
        val compare = comparison(main)
        // Grid row 3 is product 301. Only the screen's list is checked here, not the device cache.
        assertTrue(waitFor { compared(compare) == listOf(101, 301) })
        delete(compare, 0)
        assertTrue(waitFor { compared(compare) == listOf(301) })
        // Removing 101 removes its brand from the table, while the brand of 301 stays.
        assertTrue(table(compare).contains("Тиккурила") && !table(compare).contains("Кнауф"))
    }
}
