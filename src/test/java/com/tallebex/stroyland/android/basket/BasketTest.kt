/*
 * Tests the basket tab for a guest, whose rows are kept in PaperCache on the device, and for a
 * signed-in user, whose rows come from the server. The top-level helpers locate things on screen.
 * tab() switches the bottom bar and waits for the fragment. holderAt() scrolls a RecyclerView
 * until a row has a view holder. basketRow and basketRowOf map a product id or a row type to a
 * position in the adapter's BaseAdapter list. Products mostly enter through the recommendations
 * strip, which is one of the basket's rows, so most tests start from guestBasket(). Taps are
 * followed by settle() pauses and polled assertions.
 */
package com.tallebex.stroyland.android.basket

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.clubcard.attachByPhone
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.auth.waitAlert
import com.tallebex.stroyland.android.home.allTexts
import com.tallebex.stroyland.android.home.openHome
import com.tallebex.stroyland.android.info.webPage
import com.tallebex.stroyland.android.shownFragment
import com.tallebex.stroyland.android.signIn
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.adapters.common.BaseAdapter
import com.tallebex.stroyland.android.ui.fragments.basket.BasketFragment
import com.tallebex.stroyland.android.home.tapRow
import com.tallebex.stroyland.android.ui.fragments.main.MainFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.attach.CardAttachFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragment
import com.tallebex.stroyland.android.ui.fragments.information.WebViewInformationFragment
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.AppConstants.BasketRowType
import com.tallebex.stroyland.android.utils.paper.PaperCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Opens tab [n] of [main] and waits for its root fragment [T]. */
inline fun <reified T : androidx.fragment.app.Fragment> AppTest.tab(main: MainActivity, n: Int): T {
    // The pause comes before the switch. If the fragment never shows, the failure message lists
    // the resumed fragments, nested, to show what is on screen instead.
    settle(300)
    main.findViewById<AHBottomNavigation>(R.id.bot_bar).setCurrentItem(n)
    assertTrue("tab $n not shown: ${resumed(main.supportFragmentManager.fragments)}", waitFor { shownFragment<T>(main) != null })
    // Read again rather than kept from the poll; the poll has just shown that it is not null.
    return shownFragment<T>(main)!!
}

/** The names of the resumed fragments, nested. */
fun resumed(fragments: List<androidx.fragment.app.Fragment>): List<String> =
    fragments.filter { it.isResumed }.flatMap { listOf(it.javaClass.simpleName) + resumed(it.childFragmentManager.fragments) }

/** The row at adapter position [pos] of [list], scrolled into view. */
fun AppTest.holderAt(list: RecyclerView, pos: Int): View {
    // Only rows near the viewport have holders, so the list is scrolled first and the holder is
    // polled until layout places it. A position outside the list never gets a holder and fails the
    // assertion.
    list.scrollToPosition(pos)
    assertTrue("no row $pos", waitFor { list.findViewHolderForAdapterPosition(pos) != null })
    return list.findViewHolderForAdapterPosition(pos)!!.itemView
}

/**
 * Reads the adapter's backing data rather than the views, so rows not laid out are included. The
 * cast fails if the adapter is not a BaseAdapter.
 */
fun items(list: RecyclerView): List<Any?> = (list.adapter as BaseAdapter<*, *>).list

/** The basket tab's list. */
fun basketList(basket: BasketFragment): RecyclerView = basket.requireView().findViewById(R.id.basket_order_recyclerview)

/** The basket's row of product [id], or null. */
fun AppTest.basketRow(basket: BasketFragment, id: Int): View? {
    // Service rows share the list with products, so only MAIN_ITEM rows are matched by id. The
    // function returns null at once without waiting, which is why callers wrap it in waitFor.
    val pos = items(basketList(basket)).indexOfFirst { (it as UiBasketOrder).basketType == BasketRowType.MAIN_ITEM && it.id == id }
    return if (pos < 0) null else holderAt(basketList(basket), pos)
}

/** A service row of the basket (promo code, club card, ...). */
fun AppTest.basketRowOf(basket: BasketFragment, type: BasketRowType): View {
    val list = basketList(basket)
    // Waits until the row type appears in the data, then scrolls to the first position of that
    // type.
    assertTrue("no $type row", waitFor { items(list).any { (it as UiBasketOrder).basketType == type } })
    return holderAt(list, items(list).indexOfFirst { (it as UiBasketOrder).basketType == type })
}

/** Taps the basket icon of the recommended product [name] under the basket. */
fun AppTest.addRecommended(basket: BasketFragment, name: String) {
    // Reassigned on every poll, so the inner list used below is the one in which the name was
    // found.
    var tiles: RecyclerView? = null
    assertTrue("no recommendation $name", waitFor {
        tiles = basketRowOf(basket, BasketRowType.RECOMMENDED_ITEMS).findViewById(R.id.recommendationsList)
        // While the inner list has no adapter the check yields null, which counts as false, and
        // the poll goes on.
        tiles?.adapter?.let { items(tiles!!).any { (it as UiSubcatalogOrder).name.contains(name) } } == true
    })
    val tile = holderAt(tiles!!, items(tiles!!).indexOfFirst { (it as UiSubcatalogOrder).name.contains(name) })
    // The tile's basket icon adds the product. The pause lets the basket list refresh before
    // callers look for the new row.
    tile.findViewById<View>(R.id.imageView_basket_status).performClick()
    settle(700)
}

/**
 * The total as displayed, with thousands separators, so callers match substrings such as "4 990".
 */
fun sum(basket: BasketFragment) = basket.requireView().findViewById<TextView>(R.id.orders_sum).text.toString()

/** The basket of a guest (kept on the device) and of a signed-in user (kept on the server). */
class BasketTest : AppTest() {

    // Tab 2 of the bottom bar is the basket.
    private fun basketTab(): Pair<MainActivity, BasketFragment> {
        val main = openHome()
        return main to tab(main, 2)
    }

    /** A guest's basket with [names] added from the recommendations. */
    private fun guestBasket(vararg names: String): Pair<MainActivity, BasketFragment> {
        val (main, basket) = basketTab()
        names.forEach { addRecommended(basket, it) }
        return main to basket
    }

    @Test fun aGuestAddsARecommendedProductAndTheBasketKeepsItOnTheDevice() {
        val (_, basket) = guestBasket("Дрель ударная")
        assertTrue(waitFor { basketRow(basket, 201) != null })
        assertTrue(allTexts(basketRowOf(basket, BasketRowType.RECOMMENDED_ITEMS)).containsAll(listOf("Дрель ударная 800 Вт", "В корзину")))
        // The device cache holds a single entry for product 201. Quantities are doubles, so one
        // unit is 1.0.
        assertEquals(listOf(201 to 1.0), PaperCache.instance.getBasket().map { it.id to it.quantity })
        assertTrue(sum(basket), sum(basket).contains("4 990"))
        // the drill weighs 2.1 kg
        assertEquals("2.10 кг", basket.requireView().findViewById<TextView>(R.id.txt_weight).text.toString())
        // the totals carry their labels
        assertTrue(allTexts(basket.requireView().findViewById(R.id.basket_bottom)).containsAll(listOf("Итого", "Вес заказа")))
    }

    @Test fun aGuestChangesAQuantityDeletesARowAndClearsTheBasket() {
        val (_, basket) = guestBasket("Дрель ударная", "Штукатурка")
        assertTrue(waitFor { basketRow(basket, 101) != null && basketRow(basket, 201) != null })
        // The counter reads minus, quantity, plus, in that order.
        assertEquals(listOf("−", "1", "+"), allTexts(basketRow(basket, 201)!!.findViewById(R.id.basketCounterLayout)))
        basketRow(basket, 201)!!.findViewById<View>(R.id.basketPlusButton).performClick()
        // The cache is checked first and the total is polled separately. Two drills at 4 990 plus
        // one plaster at 450 give 10 430.
        assertTrue(waitFor { PaperCache.instance.getBasket().any { it.id == 201 && it.quantity == 2.0 } })
        assertTrue(sum(basket), waitFor { sum(basket).contains("10 430") })
        settle(700)
        basketRow(basket, 101)!!.findViewById<View>(R.id.basketDeleteButton).performClick()
        // Deleting a row asks for confirmation, and the dialog's clear button is found by its
        // text.
        tapDialog(R.string.clear)
        assertTrue(waitFor { basketRow(basket, 101) == null })
        assertEquals(listOf(201), PaperCache.instance.getBasket().map { it.id })
        // Clear-all uses the same confirmation and must empty both the list and the device cache.
        basket.requireView().findViewById<View>(R.id.basket_clearView).performClick()
        tapDialog(R.string.clear)
        assertTrue(waitFor { basketRow(basket, 201) == null })
        assertTrue(PaperCache.instance.getBasket().isEmpty())
    }

    @Test fun belowTheMinimumSumTheBarAsksForMoreAndCheckoutWaits() {
        val (_, basket) = guestBasket("Гипсокартон")
        val start = basket.requireView().findViewById<View>(R.id.start_button)
        // Product 111 alone stays under the minimum sum, so the start button is disabled and the
        // bar names an amount ending in 90 ₽. One more unit makes it enabled.
        assertTrue(waitFor { !start.isEnabled && allTexts(basket.requireView()).any { it.contains("90 ₽") } })
        basketRow(basket, 111)!!.findViewById<View>(R.id.basketPlusButton).performClick()
        assertTrue(waitFor { start.isEnabled })
    }

    @Test fun aPromoCodeLowersThePricesAndAWrongOneIsRefused() {
        val (_, basket) = guestBasket("Дрель ударная")
        // A local helper that looks up the promo row afresh on each attempt, because the list may
        // have rebuilt that row after the previous one.
        fun apply(code: String) {
            val row = basketRowOf(basket, BasketRowType.PROMOCODE_ITEM)
            row.findViewById<EditText>(R.id.basket_promocode_edittext).setText(code)
            row.findViewById<View>(R.id.promocode_button).performClick()
        }
        apply("NOSUCH")
        waitAlert("Промокод не найден")
        // The refusal dialog is dismissed directly so that the next code can be entered.
        ShadowDialog.getLatestDialog().dismiss()
        apply("SALE10")
        assertTrue(waitFor { basket.requireView().findViewById<View>(R.id.basket_sum_with_discount_layout).isShown })
        // SALE10 takes 10% off 4 990, giving 4 491. The discounted-sum layout must become visible
        // first.
        assertTrue(allTexts(basket.requireView()).toString(), allTexts(basket.requireView()).any { it.contains("4 491") })
    }

    @Test fun checkoutOpensTheBuyersForm() {
        val (main, basket) = guestBasket("Дрель ударная")
        settle()
        basket.requireView().findViewById<View>(R.id.start_button).performClick()
        assertTrue(waitFor { shownFragment<DeliveryPersonFragment>(main) != null })
    }

    /** The basket's card button opens the attach form; with a card attached, bonuses pay up to their share of the sum. */
    @Test fun withAClubCardAttachedBonusesPayPartOfTheOrder() {
        val main = openHome()
        // Home grid row 2 is product 201. Its add icon puts it in the activity's basketManager,
        // which is checked by id.
        tapRow(homeGrid(main), 2, R.id.cl_add_basket)
        assertTrue(waitFor { main.basketManager.getIdsOrders().contains(201) })
        // The club card button sits in the promo-code row, and while no card is attached it leads
        // to the attach form.
        basketRowOf(tab(main, 2), BasketRowType.PROMOCODE_ITEM).findViewById<View>(R.id.club_card_button).performClick()
        assertTrue(waitFor { shownFragment<CardAttachFragment>(main) != null })
        attachByPhone(shownFragment<CardAttachFragment>(main)!!.requireView(), "9000000001")
        // the SMS code brings the basket back
        assertTrue(waitFor { shownFragment<BasketFragment>(main) != null })
        val basket = shownFragment<BasketFragment>(main)!!
        val card = basketRowOf(basket, BasketRowType.CLUB_CARD)
        // The card row shows the number of the card the test server attached.
        assertTrue(allTexts(card).toString(), allTexts(card).contains("№7000000000001"))
        card.findViewById<CheckBox>(R.id.basket_club_card_agreement_checkbox).performClick()
        val start = basket.requireView().findViewById<View>(R.id.start_button)
        // Each pair is a bonus amount and the alert expected at checkout. An empty amount is
        // refused. 2000 is above the maximum named in the message, 1497, so checkout stops both
        // times.
        for ((sum, message) in listOf("" to "Укажите сумму для оплаты бонусами", "2000" to "Максимальная сумма для оплаты бонусами составляет: 1497")) {
            // The card row is looked up again each round because the list may rebind it after a
            // change.
            basketRowOf(basket, BasketRowType.CLUB_CARD).findViewById<EditText>(R.id.basket_bonuses_edittext).setText(sum)
            settle(700)
            start.performClick()
            waitAlert(message)
            ShadowDialog.getLatestDialog().dismiss()
        }
        // 1000 is under the 1497 maximum, so checkout goes on to the buyer form.
        basketRowOf(basket, BasketRowType.CLUB_CARD).findViewById<EditText>(R.id.basket_bonuses_edittext).setText("1000")
        settle(700)
        start.performClick()
        assertTrue(waitFor { shownFragment<DeliveryPersonFragment>(main) != null })
    }

    /** Signed in: the guest's basket goes to the server at log-in, and changes go there. */
    @Test fun atLogInTheGuestsBasketMovesToTheServerWhereChangesGo() {
        val (main, basket) = guestBasket("Дрель ударная")
        assertTrue(waitFor { basketRow(basket, 201) != null })
        // The tab is opened again after signing in, so that the BasketFragment checked below is
        // the one shown to the signed-in user.
        signIn(main)
        val signedIn = tab<BasketFragment>(main, 2)
        // the server's rows come back (with their basket ids and the courier link)
        assertTrue(waitFor { basketRow(signedIn, 201)?.findViewById<View>(R.id.layout_yandex_delivery)?.isShown == true })
        // The long pauses in this test give each server round trip time to finish before the next
        // change is sent.
        settle(2000)
        basketRow(signedIn, 201)!!.findViewById<View>(R.id.basketPlusButton).performClick()
        // Two drills at 4 990 each give 9 980.
        assertTrue(sum(signedIn), waitFor { sum(signedIn).contains("9 980") })
        settle(2000)
        // signed in: a recommended product goes to the server's basket
        addRecommended(signedIn, "Штукатурка")
        assertTrue(waitFor { basketRow(signedIn, 101) != null })
        settle(2000)
        // away and back: the basket is read from the server again
        tab<MainFragment>(main, 0)
        val again = tab<BasketFragment>(main, 2)
        assertTrue(waitFor { basketRow(again, 201)?.let { allTexts(it).contains("2") } == true && basketRow(again, 101) != null })
        settle(700)
        basketRow(again, 201)!!.findViewById<View>(R.id.layout_yandex_delivery).performClick()
        assertTrue(waitFor { shownFragment<WebViewInformationFragment>(main) != null })
        // webPage gives the URL loaded in the information page, and the courier page is opened
        // with the mobile-view query parameter.
        assertTrue(webPage(shownFragment<WebViewInformationFragment>(main)!!.requireView())!!
            .endsWith("/kurerskaya-dostavka-yandeks-taksi/?MOBILE_APP_VIEW=Y"))
        main.onBackPressed()
        assertTrue(waitFor { shownFragment<BasketFragment>(main) != null })
        settle(2000)
        shownFragment<BasketFragment>(main)!!.requireView().findViewById<View>(R.id.basket_clearView).performClick()
        tapDialog(R.string.clear)
        // The shown BasketFragment is looked up on every poll rather than kept from before the web
        // page was opened.
        assertTrue(waitFor { basketRow(shownFragment<BasketFragment>(main)!!, 201) == null && basketRow(shownFragment<BasketFragment>(main)!!, 101) == null })
        tab<MainFragment>(main, 0)
        // Reading the tab again after clearing must show no rows, which shows the server basket
        // was emptied and not only the screen.
        val empty = tab<BasketFragment>(main, 2)
        settle(2000)
        assertTrue(basketRow(empty, 201) == null && basketRow(empty, 101) == null)
    }
}

/** Taps the button with text [text] in the dialog on top. */
fun AppTest.tapDialog(text: Int) {
    settle(300)
    // Only the latest dialog's decor view is searched, so only the dialog on top can be tapped.
    val root = ShadowDialog.getLatestDialog().window!!.decorView
    val label = StroylandApp.instance.getString(text)
    // Collects the text of every TextView under a view, depth-first.
    fun words(v: View): List<String> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { words(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())
    fun find(v: View): View? = when {
        // A button matches when its id is fl_button and its texts include the label. The first
        // match in depth-first order is tapped. If none matches, the test fails with a message
        // listing every text in the dialog.
        v.id == R.id.fl_button && words(v).contains(label) -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    (find(root) ?: throw AssertionError("no \"$label\" in ${words(root)}")).performClick()
    settle(700)
}
