package com.tallebex.stroyland.android.checkout

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.DeliveryFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.DeliveryPickupPagerFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.PickupFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragment
import com.tallebex.stroyland.android.ui.fragments.payment.PaymentFragment
import com.tallebex.stroyland.android.ui.fragments.payment.final_payment.PaymentFinalFragment
import com.tallebex.stroyland.android.ui.fragments.payment.web_view_payment.PaymentWebViewFragment
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.utils.paper.PaperPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Job L1: a guest's checkout starts from the basket with the buyer form. */
class CheckoutTest : AppTest() {

    /** A guest with two bags of plaster in the basket (kept on the device), on the basket tab. */
    private fun basketTab(): MainActivity {
        PaperPref.isFirstLaunch = false
        PaperPref.selectedLocation = "Москва"
        PaperCache.instance.saveBasket(arrayListOf(
            UiBasketOrder(id = 101, productId = "101", name = "Штукатурка гипсовая 30 кг", price = 450.0, quantity = 2.0,
                picture = "upload/iblock/101_1.png",
                instock = true, weight = "30", maxQuantity = 40.0)))
        val main = open(Intent(StroylandApp.instance, MainActivity::class.java)) as MainActivity
        assertTrue(waitFor { main.supportFragmentManager.findFragmentByTag(Screens.mainTabName)?.isVisible == true })
        settle(300)
        main.findViewById<AHBottomNavigation>(R.id.bot_bar).setCurrentItem(2)
        assertTrue(waitFor { main.supportFragmentManager.findFragmentByTag(Screens.basketTabName)?.isVisible == true })
        settle(1500)
        return main
    }

    private fun top(main: MainActivity): Fragment? =
        (main.supportFragmentManager.findFragmentByTag(Screens.basketTabName) as ContainerFragment)
            .childFragmentManager.fragments.lastOrNull { it.isVisible }

    private inline fun <reified T : Fragment> reach(main: MainActivity): T {
        assertTrue("not on ${T::class.java.simpleName}: ${top(main)?.javaClass?.simpleName} ${texts(main)}",
            waitFor { top(main) is T && top(main)!!.view != null })
        settle(500)
        return top(main) as T
    }

    private fun type(root: View, id: Int, text: String) =
        root.findViewById<View>(id).findViewById<EditText>(R.id.etCustom).setText(text)

    /** L1: the buyer's data, filled in; answers the delivery/pickup pager. */
    private fun buyer(main: MainActivity, name: String = "Пётр Петров"): DeliveryPickupPagerFragment {
        main.findViewById<View>(R.id.start_button).performClick()
        val form = reach<DeliveryPersonFragment>(main).requireView()
        type(form, R.id.name_edit_text, name)
        type(form, R.id.email_edit_text, "petr@example.ru")
        type(form, R.id.phone_edit_text, "9001112233")
        form.findViewById<CheckBox>(R.id.private_agree_checkbox).performClick()
        form.findViewById<CheckBox>(R.id.privace_policy).performClick()
        settle(700)
        form.findViewById<View>(R.id.delivery_person_fast_order_button).performClick()
        if (name.isEmpty()) return DeliveryPickupPagerFragment()
        return reach(main)
    }

    @Test fun anEmptyNameStopsTheBuyerForm() {
        val main = basketTab()
        buyer(main, name = "")
        settle(700)
        val form = top(main) as DeliveryPersonFragment
        assertEquals(main.getString(R.string.error_empty_field),
            form.requireView().findViewById<TextView>(R.id.personal_hint_error_field).text.toString())
    }
}
