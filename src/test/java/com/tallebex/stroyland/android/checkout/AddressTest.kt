/*
 * Tests the signed-in user's address list in the profile. The list screen opens the map, the map's
 * field opens the address input, and a picked suggestion returns to the map, where "deliver here"
 * saves it. Before each test, the suggestions URL in ApiSettings points at the test server and
 * standInMapIcons is installed; after each test, the URL is restored. addresses and typeOnMap
 * chain these screens, so the tests themselves only drive adding, changing, deleting and refusing.
 */
package com.tallebex.stroyland.android.checkout

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.retrofit.ApiSettings
import com.tallebex.stroyland.android.auth.waitAlert
import com.tallebex.stroyland.android.auth.waitShown
import com.tallebex.stroyland.android.home.allTexts
import com.tallebex.stroyland.android.home.openHome
import com.tallebex.stroyland.android.shownFragment
import com.tallebex.stroyland.android.signIn
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address.NewAddressFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.address_list.AddressFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.map.MapDeliveryFragment
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The signed-in user's saved addresses, added on the map through the address input. */
class AddressTest : AppTest() {

    @Before fun dadataHere() {
        // Suggestions now come from the test server, so a typed query returns a known address.
        ApiSettings.dadataUrl = server.url()
        standInMapIcons()
    }

    @After fun dadataBack() {
        // ApiSettings.dadataUrl is shared static state, so it is set back for the tests that run
        // later.
        ApiSettings.dadataUrl = "https://suggestions.dadata.ru/"
    }

    private fun addresses(main: MainActivity): RecyclerView {
        // The list is reached from the profile's address link. ProfileFragment must be shown, or
        // the !! throws.
        shownFragment<ProfileFragment>(main)!!.requireView().findViewById<View>(R.id.layout_ql_address).performClick()
        return waitShown(main, AddressFragment::class.java).findViewById(R.id.delivery_addresses_recyclerview)
    }

    /** On the map, the address field opens the input; a suggestion comes back to the map. */
    private fun typeOnMap(main: MainActivity, query: String, suggestion: String) {
        waitShown(main, MapDeliveryFragment::class.java).findViewById<View>(R.id.delivery_map_address_edit_text).performClick()
        pickAddress(waitShown(main, NewAddressFragment::class.java), query, suggestion)
        // After the pick the map is awaited again, because the input screen has to close before
        // the button can be tapped.
        val map = waitShown(main, MapDeliveryFragment::class.java)
        settle(700)
        map.findViewById<View>(R.id.deliv_here_btn).performClick()
    }

    @Test fun anAddressIsAddedChangedAndDeletedOnTheMap() {
        val main = openHome()
        signIn(main)
        addresses(main)
        settle(700)
        waitShown(main, AddressFragment::class.java).findViewById<View>(R.id.add_address_button).performClick()
        typeOnMap(main, "Строителей 5", "г Москва, ул Строителей, д 5")
        fun rows() = waitShown(main, AddressFragment::class.java).findViewById<RecyclerView>(R.id.delivery_addresses_recyclerview)
        // The first row's texts must be exactly the one suggestion, with no other text in the row.
        assertTrue("no row", waitFor { rows().findViewHolderForAdapterPosition(0)?.let { allTexts(it.itemView) } == listOf("г Москва, ул Строителей, д 5") })
        // from the profile a tap on the row opens it on the map for a change
        settle(700)
        // Tapping the row's address layout reopens that address on the map. The change replaces
        // the row instead of adding one, which the count of 1 below checks.
        rows().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.address_layout).performClick()
        typeOnMap(main, "Садовая 10", "г Москва, ул Садовая, д 10")
        assertTrue("not changed", waitFor { rows().findViewHolderForAdapterPosition(0)?.let { allTexts(it.itemView) } == listOf("г Москва, ул Садовая, д 10") })
        assertEquals(1, rows().adapter!!.itemCount)
        settle(700)
        rows().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete_address_imageview).performClick()
        // With its only address deleted the list holds 0 items, and address_holder must then be
        // visible.
        assertTrue(waitFor { rows().adapter!!.itemCount == 0 })
        assertEquals(View.VISIBLE, waitShown(main, AddressFragment::class.java).findViewById<TextView>(R.id.address_holder).visibility)
    }

    /** "Deliver here" needs a chosen address (with its postal index and region). */
    @Test fun theMapRefusesToDeliverWithoutAnAddress() {
        val main = openHome()
        signIn(main)
        addresses(main)
        settle(700)
        waitShown(main, AddressFragment::class.java).findViewById<View>(R.id.add_address_button).performClick()
        val map = waitShown(main, MapDeliveryFragment::class.java)
        settle(700)
        // Pressed before any address was picked, so the incomplete-address alert must appear.
        map.findViewById<View>(R.id.deliv_here_btn).performClick()
        waitAlert(main.getString(R.string.incomplete_address_msg))
    }
}
