/*
 * Tests the stores section and a store's page. storeList reaches the store list through the More
 * screen's pager, while storePage reaches a store's page through a product card's availability
 * tab. The tests then read texts from the page, follow its phone and routes rows, and fill its
 * question form. The form's checks are met one after another until the message lands on the test
 * server, whose recorded fields are compared as one list.
 */
package com.tallebex.stroyland.android.stores

import android.view.View
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.textfield.TextInputLayout
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.auth.okAlert
import com.tallebex.stroyland.android.auth.waitAlert
import com.tallebex.stroyland.android.home.allTexts
import com.tallebex.stroyland.android.home.homeShown
import com.tallebex.stroyland.android.home.waitShown
import com.google.gson.Gson
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.home.openHome
import com.tallebex.stroyland.android.info.homeRouter
import com.tallebex.stroyland.android.info.openMore
import com.tallebex.stroyland.android.info.tapTo
import com.tallebex.stroyland.android.shownFragment
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.market.list.MarketListFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.OrderInfoFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.availability.OrderInfoAvailabilityFragment
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.CustomViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The stores, a store's page, routes to it, and asking the store. */
class StoresTest : AppTest() {

    /** "More" -> stores, on the list tab; answers the list. */
    private fun storeList(main: MainActivity): RecyclerView {
        // tapTo opens the stores screen from its More row and returns its view; page 1 of the
        // pager is the list.
        val stores = tapTo(main, R.id.more_markets, "MarketFragment")
        val pager = stores.findViewById<ViewPager>(R.id.markets_view_pager)
        assertTrue(waitFor { pager.adapter != null })
        // The adapter must exist before page 1 can be selected.
        pager.currentItem = 1
        assertTrue(waitFor { shownFragment<MarketListFragment>(main) != null })
        return shownFragment<MarketListFragment>(main)!!.requireView().findViewById(R.id.markets_recyclerview)
    }

    /**
     * The page of store [n] (1-based), from the availability tab of a product's card. The list's
     * rows open it too, but leaving the list stops its map, which the device's map service never
     * makes ready under the host.
     */
    private fun storePage(main: MainActivity, n: Int): View {
        // The card for product 101 is opened through the home tab's router, with the product
        // passed as JSON.
        main.homeRouter().navigateTo(Screens.Companion.OrderInfoScreen(Gson().toJson(UiSubcatalogOrder(id = 101, name = "Штукатурка гипсовая 30 кг"))))
        assertTrue(waitFor { main.homeShown() is OrderInfoFragment && main.homeShown()!!.isResumed })
        val card = main.homeShown() as OrderInfoFragment
        val pages = card.requireView().findViewById<CustomViewPager>(R.id.order_info_view_pager)
        // the pages come with the product's details: turn to availability once they are there
        assertTrue(waitFor { pages.currentItem = 2; card.childFragmentManager.fragments.any { it is OrderInfoAvailabilityFragment && it.view != null } })
        // first() assumes the availability page found above is still attached.
        val list = card.childFragmentManager.fragments.first { it is OrderInfoAvailabilityFragment }.requireView()
            .findViewById<RecyclerView>(R.id.order_availability_recyclerview)
        // Positions are 0-based, hence n - 1; the row is scrolled to on each check until it is
        // bound.
        assertTrue(waitFor { list.scrollToPosition(n - 1); list.findViewHolderForAdapterPosition(n - 1) != null })
        settle(700)
        list.findViewHolderForAdapterPosition(n - 1)!!.itemView.performClick()
        waitShown(main, "AboutMarketFragment")
        return main.homeShown()!!.requireView()
    }

    @Test fun theStoreListShowsTheServersStoresUnderTheCity() {
        val main = openMore()
        val list = storeList(main)
        // Four adapter items, the header row counted among them.
        assertTrue(waitFor { list.adapter!!.itemCount == 4 })
        // the city header first, then the stores
        assertEquals(listOf("Москва", "Магазин на Строителей", "Магазин на Садовой"), allTexts(list).take(3))
    }

    @Test fun aStorePageShowsItsHoursCallsItAndListsTheRoutesToIt() {
        val main = openHome()
        val page = storePage(main, 2)
        // open or closed, counted in the store's time zone
        assertTrue(page.findViewById<TextView>(R.id.open_textview).text.startsWith("Магазин "))
        // The hours are shown as one daily range.
        assertTrue(allTexts(page).containsAll(listOf("Магазин на Садовой", "Ежедневно с 9:00 до 20:00")))
        // the toolbar's buttons carry their words, a hidden button's word goes with it
        assertTrue(texts(page).containsAll(listOf("Назад", "Поделиться", "Поиск")) && "Фильтр" !in texts(page))
        settle(700)
        page.findViewById<View>(R.id.market_info_phone).performClick()
        // The phone row starts an activity with the store's number as a tel: URI.
        assertEquals("tel:74950001002", nextStarted(main).data.toString())

        // The goods row opens the routes screen, which lists public transport to the store.
        val routes = tapTo(main, R.id.market_info_goods_info, "TransportFragment")
        assertTrue(waitFor { allTexts(routes).contains("Трамвай 3 до остановки «Садовая»") })
    }

    /**
     * Unlike the product card's pick, no settle follows here, so callers settle before they act on
     * the result.
     */
    private fun pick(item: String) {
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        val menu = popup.menu
        val found = (0 until menu.size()).map { menu.getItem(it) }.first { it.title == item }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(found)
    }

    @Test fun aQuestionToTheStoreChecksItsFieldsAndReachesTheShop() {
        val main = openHome()
        storePage(main, 1)
        val form = tapTo(main, R.id.market_info_about, "QuestionFragment")
        // An empty send marks the name field first.
        form.findViewById<View>(R.id.send_button).performClick()
        assertEquals(main.getString(R.string.error_empty_field), form.findViewById<TextInputLayout>(R.id.name_input_layout).error)

        form.findViewById<EditText>(R.id.name_edit_text).setText("Пётр")
        form.findViewById<EditText>(R.id.comment_edit_text).setText("Есть ли парковка?")
        // With name and comment filled, the form still asks for a contact method.
        form.findViewById<View>(R.id.send_button).performClick()
        waitAlert("Выберите предпочтительный способ связи")
        okAlert()

        settle(700)
        form.findViewById<View>(R.id.communication_layout).performClick()
        pick("E-mail")
        form.findViewById<EditText>(R.id.email_edit_text).setText("petr@")
        form.findViewById<View>(R.id.send_button).performClick()
        // An address without a domain is refused with the invalid-email error on its layout.
        assertEquals(main.getString(R.string.error_invalid_email), form.findViewById<TextInputLayout>(R.id.email_input_layout).error)

        settle(700)
        form.findViewById<View>(R.id.communication_layout).performClick()
        // After switching to phone, the ten typed digits go out with a leading 8, as the assertion
        // below shows.
        pick("Телефон")
        form.findViewById<EditText>(R.id.phone_edit_text).setText("9001112233")
        settle(700)
        form.findViewById<View>(R.id.theme_layout).performClick()
        // The "Другое" theme goes out as "3", not as its title.
        pick("Другое")
        form.findViewById<View>(R.id.send_button).performClick()
        waitAlert("Ваше сообщение отправлено успешно")
        // single() fails unless exactly one message was sent, so the rejected attempts above sent
        // nothing.
        val sent = server.sentMessages().single()
        // entityId "1" matches the store opened with n = 1.
        assertEquals(listOf("shop", "1", "Пётр", "89001112233", "Есть ли парковка?", "3"),
            listOf(sent["formType"], sent["entityId"], sent["name"], sent["contact"], sent["message"], sent["questionTheme"]))
    }
}
