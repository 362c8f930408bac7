/*
 * Drives the promotions screens from the home tab and checks them by polling view texts until the
 * expected items load. Each test starts with openHome and then reaches a screen in one of two
 * ways: by clicking the home screen's "view all" title, or by pushing the Black Friday screen onto
 * the parent fragment's router. After each step, waitShown blocks until a fragment with the given
 * class name is shown. shownView then rereads the home tab's current view, because each navigation
 * replaces it.
 */
package com.tallebex.stroyland.android.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.auth.tap
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** The promotions list, the Black Friday page and its filters. */
class PromotionsTest : AppTest() {

    /**
     * The !! fails the test if the home tab shows no fragment at the moment of the call.
     */
    private fun shownView(main: MainActivity) = main.homeShown()!!.requireView()

    /**
     * The cast needs the home tab to be showing MainFragment; any other fragment throws
     * ClassCastException before the click.
     */
    private fun openPromotions(): MainActivity {
        val main = openHome()
        (main.homeShown() as com.tallebex.stroyland.android.ui.fragments.main.MainFragment).requireView()
            .findViewById<View>(R.id.viewAllTitle).performClick()
        // Waiting here lets callers read the list's view as soon as this returns.
        waitShown(main, "ActionListFragment")
        return main
    }

    @Test fun thePromotionsListShowsTheServersPromotionsAndOpensOne() {
        val main = openPromotions()
        // The list is looked up once, and waitFor keeps polling its texts while the server's
        // promotions arrive.
        val list = shownView(main).findViewById<RecyclerView>(R.id.action_list_recyclerview)
        assertTrue(waitFor { allTexts(list).containsAll(listOf("Скидка 15% на инструмент", "Краска по старой цене")) })
        // Taps the first promotion's action_item_layout, which opens that promotion's detail
        // screen.
        tapRow(list, 0, R.id.action_item_layout)
        waitShown(main, "ActionDetailFragment")
        val products = shownView(main).findViewById<RecyclerView>(R.id.subcatalog_orders_recyclerview)
        // On failure the message lists every text on the detail screen.
        assertTrue("${texts(shownView(main))}", waitFor { allTexts(products).containsAll(listOf("Дрель ударная 800 Вт", "Шуруповёрт аккумуляторный 18 В")) })
    }

    /**
     * This screen is opened through the router, not by a tap, so the home fragment's parent must
     * implement RouterProvider or the cast throws.
     */
    private fun openBlackFriday(main: MainActivity) {
        val home = main.homeShown()!!
        (home.parentFragment as com.tallebex.stroyland.android.ui.common.RouterProvider).router
            .navigateTo(com.tallebex.stroyland.android.Screens.Companion.BlackFridayMainScreen())
        waitShown(main, "BlackFridayMainFragment")
    }

    @Test fun theBlackFridayPageCountsDownAndShowsTheSaleProducts() {
        val main = openHome()
        openBlackFriday(main)
        assertTrue(waitFor { allTexts(shownView(main)).containsAll(listOf("ДО КОНЦА РАСПРОДАЖИ", "Молоток слесарный 500 г")) })
    }

    @Test fun theBlackFridayFilterListsSectionsAndCountsProducts() {
        val main = openHome()
        openBlackFriday(main)
        assertTrue(waitFor { shownView(main).findViewById<View>(R.id.btn_filter_main).isShown })
        // Waits out the click throttle after the page appears, so the filter click is not
        // swallowed.
        settle(700)
        shownView(main).findViewById<View>(R.id.btn_filter_main).performClick()
        waitShown(main, "BlackFridayFilterFragment")
        // The unfiltered count, "Показать 5 товаров", is the baseline that the section filter must
        // lower.
        assertTrue(waitFor { allTexts(shownView(main)).containsAll(listOf("Все товары", "Инструменты", "Показать 5 товаров")) })
        // a section, through its categories page and back, narrows the landing to its products
        val sections = shownView(main).findViewById<RecyclerView>(R.id.rv_sections)
        (0 until sections.childCount).map { sections.getChildAt(it) }.first { allTexts(it).contains("Инструменты") }.performClick()
        waitShown(main, "BlackFridayDetailedFilterFragment")
        // Applying the categories page as it is takes the flow back to the main filter screen with
        // the section chosen.
        shownView(main).findViewById<View>(R.id.btnApply).performClick()
        waitShown(main, "BlackFridayFilterFragment")
        // The count falls from 5 to 2, and startsWith leaves out the word that follows the number.
        assertTrue(waitFor { allTexts(shownView(main)).any { it.startsWith("Показать 2 ") } })
        // This is btn_apply on the filter screen, not the btnApply of the categories page clicked
        // above.
        tap(shownView(main), R.id.btn_apply)
        waitShown(main, "BlackFridayMainFragment")
        val list = shownView(main).findViewById<RecyclerView>(R.id.rv_orders)
        // The landing list must hold both tool products and no longer hold the plaster, so the
        // check shows that the list was really narrowed.
        assertTrue(waitFor { allTexts(list).containsAll(listOf("Дрель ударная 800 Вт", "Молоток слесарный 500 г")) && !allTexts(list).contains("Штукатурка гипсовая 30 кг") })
    }
}
