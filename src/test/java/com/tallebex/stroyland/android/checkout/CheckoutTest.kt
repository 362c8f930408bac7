/*
 * Drives a guest's checkout from a basket saved in PaperCache through the basket tab's screens,
 * using the CheckoutScreens helpers. The path runs from basketTab to buyer, then to pickup or a
 * delivery page, then to the payment page and placeOrder. Placed orders land on the test server,
 * and placedOrders is read back to check ids, delivery lines and properties. Other tests cover the
 * form's validation, the club-card offer, the date picker, the time-of-day limits and promo
 * totals. Tests that point the suggestions URL at the server rely on the @After method to restore
 * it.
 */
package com.tallebex.stroyland.android.checkout

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.retrofit.ApiSettings
import com.tallebex.stroyland.android.auth.waitAlert
import com.tallebex.stroyland.android.basket.basketRowOf
import com.tallebex.stroyland.android.home.allTexts
import com.tallebex.stroyland.android.typeInto
import com.tallebex.stroyland.android.ui.fragments.basket.BasketFragment
import com.tallebex.stroyland.android.ui.fragments.DeliveryDatePickerDialog
import com.tallebex.stroyland.android.ui.fragments.club_card.attach.CardAttachFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address.NewAddressFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.map.MapDeliveryFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.DeliveryFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.DeliveryPickupPagerFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.PickupFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragment
import com.tallebex.stroyland.android.ui.fragments.payment.PaymentFragment
import com.tallebex.stroyland.android.ui.fragments.payment.final_payment.PaymentFinalFragment
import com.tallebex.stroyland.android.ui.fragments.payment.web_view_payment.PaymentWebViewFragment
import com.tallebex.stroyland.android.utils.AppConstants.BasketRowType
import com.tallebex.stroyland.android.utils.DateUtils
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.views.CustomEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** A guest's checkout from the basket: buyer form, pickup, delivery to an address typed on the map. */
class CheckoutTest : AppTest() {

    @Test fun theBuyerFormChecksNameEmailAndPhone() {
        val main = basketTab()
        // An empty name is the first check to fail; the next steps fix one field and break the
        // next, and the form stays on top throughout.
        buyer(main, name = "")
        assertEquals(main.getString(R.string.error_empty_field), formError(main))
        val form = basketTop(main)!!.requireView()
        typeInto(form, R.id.name_edit_text, "Пётр Петров")
        // An email with no dot after the @ part must give the invalid-email message, not the
        // empty-field one.
        typeInto(form, R.id.email_edit_text, "petr@example")
        settle(700)
        form.findViewById<View>(R.id.delivery_person_fast_order_button).performClick()
        settle(700)
        assertEquals(main.getString(R.string.error_invalid_email), formError(main))
        typeInto(form, R.id.email_edit_text, "petr@example.ru")
        // 900111 has six digits, against ten in the default 9001112233, so the phone check fails.
        typeInto(form, R.id.phone_edit_text, "900111")
        settle(700)
        form.findViewById<View>(R.id.delivery_person_fast_order_button).performClick()
        settle(700)
        assertEquals(main.getString(R.string.error_invalid_phone), formError(main))
        assertTrue(basketTop(main) is DeliveryPersonFragment)
    }

    /** A phone without a club card gets the bonus-programme offer, which leads to attaching a card. */
    @Test fun aNewBuyersPhoneIsOfferedTheClubCard() {
        val main = basketTab()
        main.findViewById<View>(R.id.start_button).performClick()
        val form = reach<DeliveryPersonFragment>(main).requireView()
        // Only the phone is typed, yet the club-card block must appear for it.
        typeInto(form, R.id.phone_edit_text, "9001112233")
        assertTrue(waitFor { form.findViewById<View>(R.id.club_card_accept_button).isShown })
        assertEquals(main.getString(R.string.bonus_program_accept), form.findViewById<TextView>(R.id.club_card_title).text.toString())
        settle(700)
        // The click goes to the inner fl_button of the accept button.
        form.findViewById<View>(R.id.club_card_accept_button).findViewById<View>(R.id.fl_button).performClick()
        reach<CardAttachFragment>(main)
    }

    /** Pickup in the first store, paid on the card page, the result says paid. */
    @Test fun aPickupOrderIsPaidOnTheCardPageAndTheResultSaysSo() {
        val main = basketTab()
        buyer(main)
        val payment = pickup(main)
        placeOrder(payment)
        val web = reach<PaymentWebViewFragment>(main).requireView().findViewById<WebView>(R.id.webview)
        val order = server.placedOrders().last()
        val id = (order["order"] as Map<*, *>)["id"].toString()
        // The web view must load the server's payment page for the id of the last placed order.
        assertEquals(server.url() + "payment/?ORDER_ID=$id", shadowOf(web).lastLoadedUrl)
        // The basket is already empty before the order is paid.
        assertEquals(0, PaperCache.instance.basket.size)
        // The order is marked paid on the server first. The web view is then sent the order
        // payment URL, then the order list URL, which leads to the result screen.
        server.setPaid(id)
        val client = shadowOf(web).webViewClient
        client.shouldOverrideUrlLoading(web, "https://shop.example/personal/order/payment/?ORDER_ID=$id")
        client.shouldOverrideUrlLoading(web, "https://shop.example/personal/order/")
        val result = reach<PaymentFinalFragment>(main).requireView()
        assertEquals(main.getString(R.string.thanks_for_order), result.findViewById<TextView>(R.id.titleText).text.toString())
        assertEquals("Ваш заказ $id оформлен", result.findViewById<TextView>(R.id.orderDescription).text.toString())
        assertEquals(main.getString(R.string.yt_description_status_pay), result.findViewById<TextView>(R.id.payDescription).text.toString())
        // one result screen, not one per web-page callback
        val tab = main.supportFragmentManager.findFragmentByTag(Screens.basketTabName)!!.childFragmentManager
        val names = (0 until tab.backStackEntryCount).map { tab.getBackStackEntryAt(it).name ?: "" }
        // Two URL callbacks were fired above, yet exactly one back-stack entry may name
        // PaymentFinal.
        assertEquals(1, names.count { it.contains("PaymentFinal") })
    }

    /** Express delivery to a typed address. */
    @Test fun aGuestGetsExpressDeliveryToATypedAddress() {
        // This test types an address on the map, so it needs server suggestions and working map
        // icons. The @After method restores the URL.
        ApiSettings.dadataUrl = server.url()
        standInMapIcons()
        // 3 × 450 ₽ = 1350 ₽, which clears the 1000 ₽ floor; the default 2 bags come to 900 ₽ and
        // would not.
        val main = basketTab(bags = 3.0) // delivery takes orders from 1000 ₽
        buyer(main)
        val page = expressDelivery(main)
        page.findViewById<View>(R.id.tv_address).performClick()
        val map = reach<MapDeliveryFragment>(main).requireView()
        map.findViewById<View>(R.id.delivery_map_address_edit_text).performClick()
        pickAddress(reach<NewAddressFragment>(main).requireView(), "Строителей 5", "г Москва, ул Строителей, д 5")
        val back = reach<MapDeliveryFragment>(main).requireView()
        // The map's own field must now hold the picked suggestion.
        assertEquals("г Москва, ул Строителей, д 5", back.findViewById<EditText>(R.id.delivery_map_address_edit_text).text.toString())
        settle(700)
        back.findViewById<View>(R.id.deliv_here_btn).performClick()
        reach<DeliveryPickupPagerFragment>(main)
        settle(1500)
        // page was captured before the map was opened; the same view must now show the chosen
        // address.
        assertEquals("г Москва, ул Строителей, д 5", page.findViewById<TextView>(R.id.tv_address).text.toString())
        page.findViewById<View>(R.id.delivery_next_button).performClick()
        val payment = reach<PaymentFragment>(main)
        // Rows are read as the list's current children, and none may carry the courier-by-card
        // text.
        val rows = payment.requireView().findViewById<ViewGroup>(R.id.pay_systems_list).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
        assertTrue("a row shows the courier's ways", rows.none { texts(it).contains(main.getString(R.string.courier_by_card)) })
        placeOrder(payment)
        val result = reach<PaymentFinalFragment>(main).requireView()
        val order = server.placedOrders().last()
        val id = (order["order"] as Map<*, *>)["id"].toString()
        assertEquals("Ваш заказ $id оформлен", result.findViewById<TextView>(R.id.orderDescription).text.toString())
        // The order's first delivery line must be Доставка.
        val delivery = (order["delivery"] as List<*>)[0] as Map<*, *>
        assertEquals("Доставка", delivery["name"])
        assertEquals(500.0, delivery["price"]) // zone 1, central Moscow
        // Property id 4 must carry the address exactly as picked on the map.
        assertTrue(((order["order"] as Map<*, *>)["property"] as List<*>).contains(
            mapOf("id" to "4", "name" to "Адрес доставки", "value" to "г Москва, ул Строителей, д 5")))
    }

    /** The delivery date picker starts on the first day it offers: the shop shifts delivery by 1 day, so the day after tomorrow. */
    @Test fun theDeliveryDateStartsOnTheFirstDayOffered() {
        val main = basketTab(bags = 3.0)
        buyer(main)
        val page = deliveryPage(main)
        page.findViewById<View>(R.id.date_delivery_layout).performClick()
        settle(500)
        // The picker is a child of DeliveryFragment, not of the pager, so it is looked up there.
        val delivery = reach<DeliveryPickupPagerFragment>(main).childFragmentManager.fragments.filterIsInstance<DeliveryFragment>().first()
        val picker = delivery.childFragmentManager.fragments.filterIsInstance<DeliveryDatePickerDialog>().first()
        // Applied without choosing a day, so the picker's starting day is what gets written to the
        // page.
        picker.dialog!!.findViewById<View>(R.id.btn_apply).findViewById<View>(R.id.fl_button).performClick()
        settle(300)
        // Calendar.add carries into the next month, so two days from the month's last day is the
        // 2nd of the next month.
        val first = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        assertEquals(DateUtils.formatLongDate(first), page.findViewById<TextView>(R.id.tv_date_delivery).text.toString())
    }

    /** Delivery needs an address before the payment page. */
    @Test fun deliveryWithoutAnAddressAsksForOne() {
        val main = basketTab(bags = 3.0)
        buyer(main)
        val page = expressDelivery(main)
        // Checked first, so that a failure points at a hidden page rather than at a missing alert.
        assertTrue("the pager hides its pages", page.isShown)
        assertTrue(allTexts(page).contains(main.getString(R.string.delivery_price_title)))
        page.findViewById<View>(R.id.delivery_next_button).performClick()
        // With express chosen but no address set, next must raise delivery_empty_address and leave
        // the pager on top.
        waitAlert(main.getString(R.string.delivery_empty_address))
        assertTrue(basketTop(main) is DeliveryPickupPagerFragment)
    }

    /** After 16:00 city time neither a delivery hour nor express delivery is offered that day. */
    @Test fun lateInTheDayExpressAndTimedDeliveryAreNotOffered() {
        // Set before basketTab, so the delivery page is built with hour 17 in effect.
        shopTime(17)
        val main = basketTab(bags = 3.0)
        buyer(main)
        val page = deliveryPage(main)
        assertTrue(page.isShown)
        // Both the express and timed radio buttons must be hidden.
        assertTrue(listOf(R.id.rb_express_type, R.id.rb_time_type).none { page.findViewById<View>(it).isShown })
    }

    /** With a promo code (900 ₽, the sale 810 ₽), 3 bags typed for the store in Tver redraw the totals. */
    @Test fun aPromoCodesPickupTotalsFollowTheQuantity() {
        val main = basketTab()
        val row = basketRowOf(reach<BasketFragment>(main), BasketRowType.PROMOCODE_ITEM)
        // SALE10 is entered in the basket's promo-code row before buyer, so the pickup page opens
        // with the discount applied.
        row.findViewById<EditText>(R.id.basket_promocode_edittext).setText("SALE10")
        row.findViewById<View>(R.id.promocode_button).performClick()
        settle(700)
        buyer(main)
        val page = reach<DeliveryPickupPagerFragment>(main).childFragmentManager.fragments
            .filterIsInstance<PickupFragment>().first().requireView()
        // The sale price field shows once the promo code has reached the pickup totals.
        assertTrue(waitFor { page.findViewById<View>(R.id.tv_order_price_sale_pickup).isShown })
        val stores = page.findViewById<RecyclerView>(R.id.pickup_addresses)
        // The Tver store is the row where any text contains Твери. Every store row must be laid
        // out, or the !! throws.
        val tver = (0 until stores.adapter!!.itemCount).map { stores.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { allTexts(it).any { text -> text.contains("Твери") } }
        settle(700)
        tver.findViewById<View>(R.id.address_radio_button).performClick()
        // The edit-quantity icon is awaited after the Tver store is chosen, before it is tapped.
        assertTrue(waitFor { page.findViewById<View>(R.id.iv_edit_quantity)?.isShown == true })
        page.findViewById<View>(R.id.iv_edit_quantity).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CustomEditText>(R.id.editText).setText("3")
        settle(700)
        dialog.findViewById<View>(R.id.positiveButton).findViewById<View>(R.id.fl_button).performClick() // "apply"
        // 3 bags × 450 ₽ = 1350 ₽, written as 1 350.00 ₽.
        assertTrue(waitFor { page.findViewById<TextView>(R.id.order_price_text_view).text.toString() == "1 350.00 ₽" })
    }

    /**
     * Runs after every test, including those that never changed the URL.
     */
    @After fun dadataBack() {
        ApiSettings.dadataUrl = "https://suggestions.dadata.ru/"
    }
}
