/*
 * Builds a three-page pager of order lists: current, performed and canceled. Each page gets a
 * callback that reports true when its index in registeredFragments equals onGettingCurrentItem().
 * Titles come from orders_tabs_array by position. instantiateItem stores the fragment actually
 * returned by the base adapter, and reloadOrders asks every stored page to reload.
 */
package com.tallebex.stroyland.android.ui.adapters.view_pager

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.orders.ResentRequestInterface
import com.tallebex.stroyland.android.ui.fragments.orders.canceled.CanceledOrderFragment
import com.tallebex.stroyland.android.ui.fragments.orders.current.CurrentOrderFragment
import com.tallebex.stroyland.android.ui.fragments.orders.performed.PerformedOrderFragment
import com.tallebex.stroyland.android.utils.CustomViewPager
import com.tallebex.stroyland.android.utils.UiUtils

class OrdersPagerAdapter(
    val context: Context,
    fm: FragmentManager,
    val pager: CustomViewPager,
    val onGettingCurrentItem: () -> Int
): FragmentStatePagerAdapter(fm) {

    /**
     * The tab order here (current, performed, canceled) must match the order of entries in
     * orders_tabs_array.
     */
    private var registeredFragments: ArrayList<Fragment>

    init {
        this.registeredFragments = ArrayList()
        val fragments = arrayListOf<BaseFragment>()
        CurrentOrderFragment().apply {
            this.visible = this@OrdersPagerAdapter.getVisibleCallback(this)
            fragments.add(this)
        }
        PerformedOrderFragment().apply {
            this.visible = this@OrdersPagerAdapter.getVisibleCallback(this)
            fragments.add(this)
        }
        CanceledOrderFragment().apply {
            this.visible = this@OrdersPagerAdapter.getVisibleCallback(this)
            fragments.add(this)
        }
        this.registeredFragments.clear()
        this.registeredFragments.addAll(fragments)
    }

    /**
     * The callback compares the captured fragment's list index with the current item, so the
     * canceled page at index 2 is visible only when the pager reports item 2.
     */
    private fun getVisibleCallback(c: Fragment): (Fragment) -> Boolean = { this.registeredFragments.indexOf(c) == this.onGettingCurrentItem() }

    override fun getCount(): Int {
        return this.registeredFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return this.registeredFragments[position]
    }

    /**
     * Only positions 0..2 have titles; any other position returns null.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> UiUtils.getStringArray(R.array.orders_tabs_array, this.context)[0]
            1 -> UiUtils.getStringArray(R.array.orders_tabs_array, this.context)[1]
            2 -> UiUtils.getStringArray(R.array.orders_tabs_array, this.context)[2]
            else -> null
        }
    }

    /**
     * The returned fragment replaces the list entry, so reloadOrders reaches the instance the
     * pager holds at that position.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val ret: Any = super.instantiateItem(container, position)
        this.registeredFragments[position] = ret as Fragment
        return ret
    }

    /**
     * Every registered page must implement ResentRequestInterface, otherwise the cast throws
     * ClassCastException.
     */
    fun reloadOrders() {
        this.registeredFragments.forEach { f ->
            (f as ResentRequestInterface).reload()
        }
    }

}
