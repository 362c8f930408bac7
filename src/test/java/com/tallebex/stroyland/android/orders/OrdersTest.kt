/*
 * Tests the signed-in user's order screens against the mock shop server. Orders are created by
 * posting API calls straight to the server with shop and placeOrder, before or after signing in.
 * Server helpers such as setOrderStatus, setPaid and placedOrders change or read those orders
 * between UI steps. Rows are found by their "№<id>" text. Payment flows are played by feeding
 * addresses to a WebView's client, or by invoking MainActivity's onActivityResult through
 * reflection.
 */
package com.tallebex.stroyland.android.orders

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.gms.wallet.PaymentData
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.shownFragment
import com.tallebex.stroyland.android.signIn
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.orders.OrdersFragment
import com.tallebex.stroyland.android.ui.fragments.orders.canceled.CanceledOrderFragment
import com.tallebex.stroyland.android.ui.fragments.orders.current.CurrentOrderFragment
import com.tallebex.stroyland.android.ui.fragments.orders.order_detail.OrderDetailFragment
import com.tallebex.stroyland.android.ui.fragments.orders.performed.PerformedOrderFragment
import com.tallebex.stroyland.android.ui.fragments.payment.web_view_payment.PaymentWebViewFragment
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragment
import com.tallebex.stroyland.android.ui.fragments.sber_bank_secure.WebSberSecureFragment
import com.tallebex.stroyland.android.utils.CustomViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** The signed-in demo user's orders, from the profile's "orders" link. */
class OrdersTest : AppTest() {

    /** One shop call as the app posts it; answers the call's answer ({success, data, error}). */
    private fun shop(token: String, key: String, params: String): JsonObject {
        // Each call is a POST to the "api/" path under the mock server's base URL.
        val c = URL(server.url() + "api/").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        c.outputStream.use {
            // The token and params are spliced into the JSON text unescaped, so params must
            // already be valid JSON and the token must contain no quote.
            it.write("""{"data":{"token":"$token"},"query":{"$key":{"method":"$key","params":$params}}}""".toByteArray())
        }
        // HttpURLConnection throws IOException when reading the body of an error status, so a
        // failed call fails the test here.
        val body = c.inputStream.reader().readText()
        // The reply is unwrapped as answer.<key>; for example, request_token gives
        // answer.request_token, whose data holds accessToken.
        return JsonParser.parseString(body).asJsonObject["answer"].asJsonObject[key].asJsonObject
    }

    /** Places an order of two plasters for pickup as the demo user's phone; answers its id. */
    private fun placeOrder(paySystem: String = "8"): String {
        // A fresh access token is requested with an empty token, and the order is placed with it,
        // not with the app's session.
        val token = shop("", "request_token", "{}")["data"].asJsonObject["accessToken"].asString
        // Two units of product 101 are ordered for pickup at store "1"; paySystem is passed
        // through unchanged, "8" by default.
        val order = shop(token, "request_create_order", """{"basket":[{"productId":"101","quantity":2}],
            "buyer":{"name":"Иван","phone":"79000000001","email":"ivan@example.ru"},
            "paySystem":"$paySystem","collectedMyself":true,"store":"1"}""")
        return order["data"].asJsonObject["orderId"].asString
    }

    private fun signedIn(): MainActivity {
        // Opens MainActivity directly, not through the splash, then signs in on it.
        val main = open(Intent(StroylandApp.instance, MainActivity::class.java)) as MainActivity
        signIn(main)
        return main
    }

    /** The profile's orders link opens the orders with the current tab. */
    private fun orders(main: MainActivity): OrdersFragment {
        // The profile must be the shown fragment; otherwise the !! throws before the click.
        shownFragment<ProfileFragment>(main)!!.requireView().findViewById<View>(R.id.layout_ql_orders).performClick()
        assertTrue(waitFor { shownFragment<OrdersFragment>(main) != null })
        return shownFragment<OrdersFragment>(main)!!
    }

    /**
     * Only rows that currently have a bound view holder are searched, and off-screen positions
     * give null and are skipped. So this returns null both when no row has the text and when the
     * matching row is not bound.
     */
    private fun row(list: RecyclerView, text: String): View? =
        (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .firstOrNull { allTexts(it).contains(text) }

    private fun currentRow(main: MainActivity, id: String): View {
        val list = shownFragment<CurrentOrderFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.current_orders_recyclerview)
        // Polls until the row appears, then looks it up again to return it; the failure message
        // names the order id.
        assertTrue("no row №$id", waitFor { row(list, "№$id") != null })
        return row(list, "№$id")!!
    }

    /**
     * Gives "" when there is no dialog or the latest one is closed, so callers that poll keep
     * waiting.
     */
    private fun dialogText(): String {
        val dialog = ShadowDialog.getLatestDialog() ?: return ""
        if (!dialog.isShowing) return ""
        // Joins every text in the dialog with " | ", so a failure message shows the whole dialog.
        return allTexts(dialog.window!!.decorView).joinToString(" | ")
    }

    /** The texts of a view tree, laid out or not. */
    private fun allTexts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    private fun waitForDialog(text: String) =
        assertTrue("no dialog '$text': ${dialogText()}", waitFor { dialogText().contains(text) })

    private fun tapDialogOk(main: MainActivity) {
        val dialog = ShadowDialog.getLatestDialog()
        // Picks the visible button whose text equals the ok string, whichever id it has; first
        // throws if neither matches.
        listOf(R.id.positiveButton, R.id.negativeButton).map { dialog.findViewById<View>(it) }
            .first { it != null && it.visibility == View.VISIBLE && allTexts(it).contains(main.getString(R.string.ok)) }
            .findViewById<View>(R.id.fl_button).performClick()
        // Waits out the click throttle after closing the dialog.
        settle(700)
    }

    private fun detail(main: MainActivity, id: String): View {
        // The detail counts as loaded only once its number field reads this order's "№<id>".
        currentRow(main, id).findViewById<View>(R.id.current_order_button).performClick()
        assertTrue(waitFor {
            shownFragment<OrderDetailFragment>(main)?.view?.findViewById<TextView>(R.id.detail_order_number_textview)?.text == "№$id"
        })
        return shownFragment<OrderDetailFragment>(main)!!.requireView()
    }

    @Test fun theOrdersAreListedUnderCurrentCompletedAndCancelled() {
        val current = placeOrder()
        // Two more orders with paySystem "1": one is moved to status "F" on the server, and the
        // other is cancelled below.
        val done = placeOrder("1")
        val cancelled = placeOrder("1")
        server.setOrderStatus(done, "F")
        val main = signedIn()
        // The cancel call uses the session token, which is read after signIn so that the cache
        // holds it.
        shop(com.tallebex.stroyland.android.utils.paper.PaperCache.instance.sessionToken, "request_cancel_order",
            """{"orderId":"$cancelled","reason_canceled_id":2,"reason_canceled":""}""")
        val orders = orders(main)
        val row = currentRow(main, current)
        assertTrue(allTexts(row).toString(), allTexts(row).contains("Принят, ожидается оплата"))
        // The status must not be clickable: on this row it is shown as text, not as a button.
        assertTrue("the status is text, not a button", !row.findViewById<View>(R.id.order_status_button).isClickable)
        // The row shows the order's sum, and the check only needs it to start with "900".
        assertTrue(allTexts(row).toString(), allTexts(row).any { it.startsWith("900") })
        val pager = orders.requireView().findViewById<CustomViewPager>(R.id.orders_view_pager)
        val list = shownFragment<CurrentOrderFragment>(main)!!.requireView().findViewById<RecyclerView>(R.id.current_orders_recyclerview)
        // The order moved to status "F" must not be among the bound rows of the current list.
        assertEquals(null, row(list, "№$done"))

        // Pager page 1 is the completed tab and page 2 is the cancelled tab; each one is polled
        // until its order number appears.
        pager.currentItem = 1
        assertTrue(waitFor { shownFragment<PerformedOrderFragment>(main)?.let { allTexts(it.requireView()).contains("№$done") } == true })
        pager.currentItem = 2
        assertTrue(waitFor { shownFragment<CanceledOrderFragment>(main)?.let { allTexts(it.requireView()).contains("№$cancelled") } == true })
    }

    @Test fun withoutOrdersTheListLeadsToShopping() {
        val main = signedIn()
        orders(main)
        val current = shownFragment<CurrentOrderFragment>(main)!!.requireView()
        // With no orders, the current tab shows the shopping button, and tapping it switches the
        // bottom bar to item 1.
        assertTrue(waitFor { current.findViewById<View>(R.id.shoping_button).isShown })
        current.findViewById<View>(R.id.shoping_button).performClick()
        assertTrue(waitFor { main.findViewById<AHBottomNavigation>(R.id.bot_bar).currentItem == 1 })
    }

    @Test fun anOrdersDetailShowsItsItemsPaymentAndStatus() {
        val id = placeOrder()
        val main = signedIn()
        orders(main)
        val detail = detail(main, id)
        assertEquals("Принят, ожидается оплата", detail.findViewById<TextView>(R.id.order_status_button).text.toString())
        assertEquals("Банковской картой онлайн", detail.findViewById<TextView>(R.id.detail_order_payment_type_textview).text.toString())
        // An unpaid card order shows both the not-paid mark and the pay button.
        assertTrue(detail.findViewById<View>(R.id.not_paid_button).visibility == View.VISIBLE)
        assertTrue(detail.findViewById<View>(R.id.pay_button).visibility == View.VISIBLE)
        val items = detail.findViewById<RecyclerView>(R.id.detail_order_recyclerview)
        assertTrue(waitFor { (items.adapter?.itemCount ?: 0) == 1 })
        assertTrue(allTexts(detail).containsAll(listOf(main.getString(R.string.payment_order_sum), main.getString(R.string.weight))))
        assertTrue(waitFor { items.findViewHolderForAdapterPosition(0) != null })
        val item = items.findViewHolderForAdapterPosition(0)!!.itemView
        // The item's picture must take less than half the row's width.
        assertTrue(item.findViewById<View>(R.id.detail_order_image).width < item.width / 2)
        assertTrue(waitFor { (detail.findViewById<RecyclerView>(R.id.order_properties_list).adapter?.itemCount ?: 0) > 0 })
    }

    @Test fun anOrderIsCancelledWithAReason() {
        val id = placeOrder()
        val main = signedIn()
        orders(main)
        val detail = detail(main, id)
        detail.findViewById<View>(R.id.detail_order_cancel_button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val reasons = dialog.findViewById<RadioGroup>(R.id.rgCancelReasons)
        // Chooses the third reason in the group; the server then stores "Долгая доставка" as a
        // property value of the order.
        reasons.check(reasons.getChildAt(2).id)
        dialog.findViewById<View>(R.id.acceptButton).findViewById<View>(R.id.fl_button).performClick()
        assertTrue(waitFor { detail.findViewById<View>(R.id.detail_order_canceled).visibility == View.VISIBLE })
        assertEquals(View.GONE, detail.findViewById<View>(R.id.detail_order_cancel_button).visibility)
        // The most recent order record on the server; the casts assume it holds an "order" map
        // with a "property" list of maps.
        val property = server.placedOrders().last().let { (it["order"] as Map<*, *>)["property"] as List<*> }
        assertTrue(property.any { (it as Map<*, *>)["value"] == "Долгая доставка" })
    }

    @Test fun anOrderIsRepeatedIntoTheBasket() {
        val id = placeOrder()
        val main = signedIn()
        orders(main)
        currentRow(main, id).findViewById<View>(R.id.repeat_order_button).performClick()
        waitForDialog("Товары успешно добавлены в корзину")
        tapDialogOk(main)
        // After the OK, the bottom bar moves to item 2.
        assertTrue(waitFor { main.findViewById<AHBottomNavigation>(R.id.bot_bar).currentItem == 2 })
    }

    @Test fun anUnpaidOrderIsPaidOnTheCardPageThenTheListReloads() {
        val id = placeOrder()
        val main = signedIn()
        orders(main)
        currentRow(main, id).findViewById<View>(R.id.payment_button).performClick()
        assertTrue(waitFor { shownFragment<PaymentWebViewFragment>(main) != null })
        val web = shownFragment<PaymentWebViewFragment>(main)!!.requireView().findViewById<WebView>(R.id.webview)
        // The payment page loads "payment/" under the mock server with the order's id.
        assertEquals(server.url() + "payment/?ORDER_ID=$id", shadowOf(web).lastLoadedUrl)
        // the bank takes the payment and sends the buyer back to the shop twice
        server.setPaid(id)
        val client = shadowOf(web).webViewClient
        // The redirects are handed straight to the page's WebViewClient, and the page must close
        // after the second one.
        client.shouldOverrideUrlLoading(web, "https://shop.example/personal/order/payment/?ORDER_ID=$id")
        client.shouldOverrideUrlLoading(web, "https://shop.example/personal/order/")
        assertTrue(waitFor { shownFragment<PaymentWebViewFragment>(main) == null })
        // Polls by rereading the row, because the list reloads; on failure the row's texts are
        // shown.
        assertTrue(allTexts(currentRow(main, id)).toString(), waitFor { allTexts(currentRow(main, id)).contains("Оплачен, формируется к отправке") })
    }

    @Test fun googlePayDataForAnOrderReachesTheShop() {
        // Places the order with paySystem "28", the value used in both Google Pay tests.
        val id = placeOrder("28")
        val main = signedIn()
        orders(main)
        detail(main, id)
        // Google Pay's sheet answers the main screen (request 2015) with the payment data
        server.setPaid(id)
        val data = Intent()
        PaymentData.fromJson("""{"paymentMethodData":{"description":"Visa •••• 1111","tokenizationData":{"token":"gp-token"}}}""")
            .putIntoIntent(data)
        // onActivityResult is not public, so reflection makes it accessible and calls it with
        // request 2015 and RESULT_OK.
        MainActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(main, 2015, Activity.RESULT_OK, data)
        waitForDialog("Заказ уже оплачен")
    }

    /** Sber Pay for an unpaid order; without the bank app the bank pushes the payment to the phone. */
    @Test fun anUnpaidOrderIsSentToSberPayOnTheUsersPhone() {
        // Places the order with paySystem "29", the value used in the Sber Pay test.
        val id = placeOrder("29")
        val main = signedIn()
        orders(main)
        val detail = detail(main, id)
        // The Sber Pay button appears only after the detail loads, so the test polls for it before
        // the click.
        assertTrue(waitFor { detail.findViewById<View>(R.id.btn_sber_pay).visibility == View.VISIBLE })
        detail.findViewById<View>(R.id.btn_sber_pay).performClick()
        waitForDialog("Запрос на оплату заказа отправлен на номер")
    }

    /** A plain card from Google Pay is confirmed on the bank's 3-D Secure page, then the order reloads paid. */
    @Test fun aGooglePayCardIsConfirmedOnTheSecurePage() {
        val id = placeOrder("28")
        val main = signedIn()
        orders(main)
        detail(main, id)
        val data = Intent()
        // Here the token is itself an escaped JSON string with authMethod PAN_ONLY, unlike the
        // plain "gp-token" above, and the flow goes on to the secure page.
        PaymentData.fromJson("""{"paymentMethodData":{"description":"Visa •••• 1111","tokenizationData":""" +
            """{"token":"{\"protocolVersion\":\"ECv2\",\"authMethod\":\"PAN_ONLY\"}"}}}""")
            .putIntoIntent(data)
        MainActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(main, 2015, Activity.RESULT_OK, data)
        assertTrue("no secure page", waitFor { shownFragment<WebSberSecureFragment>(main) != null })
        val web = shownFragment<WebSberSecureFragment>(main)!!.requireView().findViewById<WebView>(R.id.webview)
        // The secure page must load the bank's acsRedirect address for this order's id.
        assertEquals("https://securepayments.sberbank.ru/payment/acsRedirect.do?orderId=$id", shadowOf(web).lastLoadedUrl)
        // the buyer confirms with the bank, which sends the browser to its finish page
        server.setPaid(id)
        // Finishing the bank's finish3ds page closes the secure page; the detail is then polled
        // until its status reads paid.
        shadowOf(web).webViewClient.onPageFinished(web, "https://securepayments.sberbank.ru/payment/rest/finish3ds.do")
        assertTrue(waitFor { shownFragment<WebSberSecureFragment>(main) == null })
        assertTrue(waitFor {
            shownFragment<OrderDetailFragment>(main)?.view?.findViewById<TextView>(R.id.order_status_button)?.text == "Оплачен, формируется к отправке"
        })
    }
}
