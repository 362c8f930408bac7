/*
 * Gives a view pager two pages, PickupFragment at index 0 and DeliveryFragment at index 1, both
 * built from the same orders, user, promo code and club card. Each page gets a visibility callback
 * that compares its position in registeredFragments with the pager's current item, read through
 * onGettingCurrentItem. When the fragment manager creates or restores a page, the list entry is
 * replaced with the fragment it returns.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.tallebex.stroyland.android.ui.models.ui.UiBasketOrder
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryClubCard
import com.tallebex.stroyland.android.ui.models.ui.UiDeliveryUserData

class DeliveryPagerAdapter(
    val context: Context,
    fm: FragmentManager,
    val orders: ArrayList<UiBasketOrder>,
    val user: UiDeliveryUserData,
    val promocode: String?,
    val clubCard: UiDeliveryClubCard?,
    val onGettingCurrentItem: () -> Int
) : FragmentStatePagerAdapter(fm) {

    /**
     * List order is page order, and getCount and getItem read from it.
     */
    private var registeredFragments = ArrayList<Fragment>()

    init {
        PickupFragment.newInstance(orders, user, promocode, clubCard).apply {
            visible = getVisibleCallback(this)
            registeredFragments.clear()
            registeredFragments.add(this)
        }
        DeliveryFragment.newInstance(orders, user, promocode, clubCard).apply {
            visible = getVisibleCallback(this)
            registeredFragments.add(this)
        }
    }

    // A fragment counts as visible while it is the pager's current page
    private fun getVisibleCallback(c: Fragment): ((Fragment) -> Boolean) {
        return {
            // indexOf checks equality. If c is no longer in the list, it returns -1, which never
            // matches a current item, so the page reads as not visible.
            onGettingCurrentItem() == registeredFragments.indexOf(
                c
            )
        }
    }

    override fun getCount() = registeredFragments.size

    /**
     * Returns the prebuilt instance instead of creating one. FragmentStatePagerAdapter asks for it
     * only when it has no fragment for that position.
     */
    override fun getItem(position: Int) = registeredFragments[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Keeps the list in step with the fragment the manager actually uses, which after state
        // restore may not be the instance built in init.
        registeredFragments[position] = fragment
        return fragment
    }
}
