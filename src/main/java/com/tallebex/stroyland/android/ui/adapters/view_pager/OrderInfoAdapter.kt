/*
 * Builds a four-page fragment pager for an order: description, parameters, availability and
 * reviews, in that tab order. Every page gets the same OrderData, and the description page also
 * gets isRoot, currentOrder and the pager. Each page gets a visibility callback that compares its
 * position in registeredFragments with the index returned by onGettingCurrentItem. Titles come
 * from a string array by position, and instantiateItem writes back whatever fragment the base
 * adapter hands out.
 */
package com.tallebex.stroyland.android.ui.adapters.view_pager

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.api.response.order.order_detail.OrderData
import com.tallebex.stroyland.android.ui.fragments.order_info.availability.OrderInfoAvailabilityFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.description.OrderInfoDescriptionFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.parameters.OrderInfoParametersFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.OrderInfoReviewsFragment
import com.tallebex.stroyland.android.ui.models.ui.UiSubcatalogOrder
import com.tallebex.stroyland.android.utils.CustomViewPager
import com.tallebex.stroyland.android.utils.UiUtils

class OrderInfoAdapter(
    val context: Context,
    fm: FragmentManager,
    viewPager: CustomViewPager,
    val currentOrder: UiSubcatalogOrder?,
    val data: OrderData,
    val isRoot: Boolean,
    val onGettingCurrentItem: () -> Int
) : FragmentStatePagerAdapter(fm) {

    /**
     * Pages are held in tab order, and getCount, getItem and the title indices all depend on that
     * order.
     */
    private var registeredFragments: ArrayList<Fragment>

    init {
        registeredFragments = ArrayList()
        // The pages are collected locally and copied in afterwards. The callbacks only read
        // registeredFragments when invoked, so they can be created before the list is filled.
        val fragments = arrayListOf<Fragment>()
        OrderInfoDescriptionFragment().apply {
            this.visible = this@OrderInfoAdapter.getVisibleCallback(this)
            this.orderData = this@OrderInfoAdapter.data
            this.isRoot = this@OrderInfoAdapter.isRoot
            this.currentOrder = this@OrderInfoAdapter.currentOrder
            this.viewPager = viewPager
            fragments.add(this)
        }
        OrderInfoParametersFragment().apply {
            this.visible = this@OrderInfoAdapter.getVisibleCallback(this)
            this.orderData = this@OrderInfoAdapter.data
            fragments.add(this)
        }
        OrderInfoAvailabilityFragment().apply {
            this.visible = this@OrderInfoAdapter.getVisibleCallback(this)
            this.orderData = this@OrderInfoAdapter.data
            fragments.add(this)
        }
        OrderInfoReviewsFragment().apply {
            this.visible = this@OrderInfoAdapter.getVisibleCallback(this)
            this.orderData = this@OrderInfoAdapter.data
            fragments.add(this)
        }
        registeredFragments.clear()
        registeredFragments.addAll(fragments)
    }

    /**
     * The lambda ignores its argument and looks up the captured fragment instead. For example, the
     * reviews page at index 3 returns true only while onGettingCurrentItem() returns 3; a fragment
     * not found in the list gives -1 and so returns false.
     */
    private fun getVisibleCallback(c: Fragment): (Fragment) -> Boolean = { registeredFragments.indexOf(c) == onGettingCurrentItem() }

    override fun getCount(): Int {
        return registeredFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return registeredFragments[position]
    }

    /**
     * Each call reloads order_info_tabs_array and picks the entry matching the page; any position
     * outside 0..3 yields null.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> UiUtils.getStringArray(R.array.order_info_tabs_array, context)[0]
            1 -> UiUtils.getStringArray(R.array.order_info_tabs_array, context)[1]
            2 -> UiUtils.getStringArray(R.array.order_info_tabs_array, context)[2]
            3 -> UiUtils.getStringArray(R.array.order_info_tabs_array, context)[3]
            else -> null
        }
    }

    /**
     * The base adapter may return a fragment restored by the FragmentManager instead of calling
     * getItem. Storing the result keeps the list pointing at the instance actually shown.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val ret: Any = super.instantiateItem(container, position)
        registeredFragments[position] = ret as Fragment
        return ret
    }

}
