package com.tallebex.stroyland.android.checkout

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.home.allTexts
import com.tallebex.stroyland.android.home.openHome
import com.tallebex.stroyland.android.typeInto
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.DeliveryFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.DeliveryPickupPagerFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.PickupFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragment
import com.tallebex.stroyland.android.ui.fragments.payment.PaymentFragment
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.paper.PaperCache
import org.junit.Assert.assertTrue

/** Helpers of the checkout and payment tests: a guest's basket, the buyer form, pickup, pay systems. */

/** A guest with bags of plaster in the basket (kept on the device), started through the splash, on the basket tab. */
fun AppTest.basketTab(bags: Double = 2.0): MainActivity {
    PaperCache.instance.saveBasket(arrayListOf(
        UiBasketOrder(id = 101, productId = "101", name = "Штукатурка гипсовая 30 кг", price = 450.0, quantity = bags,
            picture = "upload/iblock/101_1.png", instock = true, weight = "30000", maxQuantity = 40.0)))
    val main = openHome()
    settle(300)
    main.findViewById<AHBottomNavigation>(R.id.bot_bar).setCurrentItem(2)
    assertTrue(waitFor { main.supportFragmentManager.findFragmentByTag(Screens.basketTabName)?.isVisible == true })
    settle(1500)
    return main
}

/** The screen on top of the basket tab. */
fun basketTop(main: MainActivity): Fragment? =
    (main.supportFragmentManager.findFragmentByTag(Screens.basketTabName) as ContainerFragment)
        .childFragmentManager.fragments.lastOrNull { it.isVisible }

inline fun <reified T : Fragment> AppTest.reach(main: MainActivity): T {
    assertTrue("not on ${T::class.java.simpleName}: ${basketTop(main)?.javaClass?.simpleName} ${texts(main)}",
        waitFor { basketTop(main) is T && basketTop(main)!!.view != null })
    settle(500)
    return basketTop(main) as T
}

/** The message under the buyer form ("" when hidden). */
fun formError(main: MainActivity): String =
    basketTop(main)!!.requireView().findViewById<TextView>(R.id.personal_hint_error_field)
        .takeIf { it.visibility == View.VISIBLE }?.text?.toString() ?: ""

/** The basket's checkout button, then the buyer's data and both consents, then "next". */
fun AppTest.buyer(main: MainActivity, name: String = "Пётр Петров", email: String = "petr@example.ru",
                  phone: String = "9001112233") {
    main.findViewById<View>(R.id.start_button).performClick()
    val form = reach<DeliveryPersonFragment>(main).requireView()
    typeInto(form, R.id.name_edit_text, name)
    typeInto(form, R.id.email_edit_text, email)
    typeInto(form, R.id.phone_edit_text, phone)
    form.findViewById<CheckBox>(R.id.private_agree_checkbox).performClick()
    form.findViewById<CheckBox>(R.id.privace_policy).performClick()
    settle(700)
    form.findViewById<View>(R.id.delivery_person_fast_order_button).performClick()
    settle(700)
}

/** The pickup page with its stores; "next" opens the payment page. */
fun AppTest.pickup(main: MainActivity): PaymentFragment {
    val pager = reach<DeliveryPickupPagerFragment>(main)
    val page = pager.childFragmentManager.fragments.filterIsInstance<PickupFragment>().first().requireView()
    val stores = page.findViewById<RecyclerView>(R.id.pickup_addresses)
    assertTrue("no stores", waitFor { (stores.adapter?.itemCount ?: 0) > 0 })
    settle(700)
    page.findViewById<View>(R.id.next_button).performClick()
    return reach(main)
}

/** The pager's delivery page. */
fun AppTest.deliveryPage(main: MainActivity): View {
    val pager = reach<DeliveryPickupPagerFragment>(main)
    pager.requireView().findViewById<ViewPager>(R.id.deliveryPager).currentItem = 1
    settle(1000)
    return pager.childFragmentManager.fragments.filterIsInstance<DeliveryFragment>().first().requireView()
}

/** The pager's delivery page, with express delivery chosen. */
fun AppTest.expressDelivery(main: MainActivity): View {
    val page = deliveryPage(main)
    page.findViewById<View>(R.id.rb_express_type).performClick()
    settle(700)
    return page
}

/** Types into the address input and taps the [suggestion] it offers (the ripple hands its clicks to its child). */
fun AppTest.pickAddress(input: View, query: String, suggestion: String) {
    val field = input.findViewById<EditText>(R.id.new_address_edit_text)
    val list = input.findViewById<RecyclerView>(R.id.new_address_recyclerview)
    // an address it came with gets its own suggestions first: typing before they arrive races them
    if (field.text.isNotEmpty()) assertTrue(waitFor { list.findViewHolderForAdapterPosition(0) != null })
    field.setText(query)
    assertTrue("no suggestion '$suggestion'", waitFor {
        list.findViewHolderForAdapterPosition(0)?.let { allTexts(it.itemView) } == listOf(suggestion)
    })
    list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.address_ripple_layout).getChildAt(0).performClick()
}

/** Picks an online pay system by its name in the "online" row's list (card page, Google Pay, SberPay). */
fun AppTest.chooseOnline(payment: PaymentFragment, name: String) {
    val list = payment.requireView().findViewById<RecyclerView>(R.id.pay_systems_list)
    assertTrue(waitFor { list.findViewHolderForAdapterPosition(0) != null })
    val row = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.cv_spinner_online_payment)
    (0 until row.childCount).map { row.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tv_sub_payment_text).text.toString() == name }.performClick()
    settle(300)
}

/** Picks a pay system row by its name (cash, invoice, ...). */
fun AppTest.choose(payment: PaymentFragment, name: String) {
    val list = payment.requireView().findViewById<RecyclerView>(R.id.pay_systems_list)
    assertTrue(waitFor { (list.adapter?.itemCount ?: 0) > 0 })
    val row = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        .first { it.findViewById<TextView>(R.id.button_payment).text.toString() == name }
    row.findViewById<View>(R.id.button_payment).performClick()
    settle(300)
}

/** The payment page's order button that shows (next, Google Pay or SberPay). */
fun AppTest.placeOrder(payment: PaymentFragment) {
    settle(700)
    val root = payment.requireView()
    listOf(R.id.next_button, R.id.btn_buy_with_google_pay, R.id.btn_sber_pay).map { root.findViewById<View>(it) }
        .first { it.visibility == View.VISIBLE }.performClick()
}

/**
 * The map is the device's renderer: under Robolectric the Maps SDK never loads, so the address screens
 * would fail making a marker icon for a map that is not there. This stands in for its icon factory.
 */
fun standInMapIcons() {
    val factory = Class.forName("com.google.android.gms.internal.maps.zze")
    val icons = java.lang.reflect.Proxy.newProxyInstance(factory.classLoader, arrayOf(factory)) { _, method, args ->
        when (method.name) {
            "asBinder" -> null
            "hashCode" -> 0
            "equals" -> false
            "toString" -> "map icons"
            else -> com.google.android.gms.dynamic.ObjectWrapper.wrap(args?.firstOrNull() ?: method.name)
        }
    }
    com.google.android.gms.maps.model.BitmapDescriptorFactory::class.java.getMethod("zza", factory).invoke(null, icons)
}
