/*
 * Provides the two delivery registration tabs to a FragmentStatePagerAdapter, with person at
 * position 0 and company at position 1. The fragments are built once in init and stored in
 * registeredFragments. Each one's visible callback checks whether its index in that list equals
 * the index from onGettingCurrentItem. instantiateItem replaces list entries with the fragments
 * the FragmentManager returns, and titles are read from a string array.
 */
package com.tallebex.stroyland.android.ui.adapters.view_pager

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.fragments.delivery.register.company.DeliveryCompanyFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragment
import com.tallebex.stroyland.android.utils.CustomViewPager
import com.tallebex.stroyland.android.utils.UiUtils

class DeliveryRegisterPagerAdapter(
    val context: Context,
    fm: FragmentManager,
    val pager: CustomViewPager,
    val onGettingCurrentItem: () -> Int
) : FragmentStatePagerAdapter(fm) {
    /**
     * getCount, getItem and getPageTitle all rely on this list holding exactly the two tabs in
     * person, company order.
     */
    private var registeredFragments = ArrayList<Fragment>()

    /**
     * The company tab is constructed first, but personTab is added first, so the person tab sits
     * at index 0.
     */
    init {
        registeredFragments.clear()
        val companyTab = DeliveryCompanyFragment()
        companyTab.visible = getVisibleCallback(companyTab)
        val personTab = DeliveryPersonFragment()
        personTab.visible = getVisibleCallback(personTab)
        registeredFragments.add(personTab)
        registeredFragments.add(companyTab)
    }

    /**
     * Собираем коллбэки для видимости фрагмента
     */
    private fun getVisibleCallback(c: Fragment): (Fragment) -> Boolean = {
        registeredFragments.indexOf(c) == onGettingCurrentItem.invoke()
    }

    override fun getCount() = registeredFragments.size

    override fun getItem(position: Int): Fragment = registeredFragments[position]

    /**
     * Replacing the entry with the fragment returned by the superclass keeps getItem and the
     * visible callbacks' index lookups on the list the pager uses.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        this.registeredFragments[position] = fragment
        return fragment
    }

    /**
     * Positions 0 and 1 map to the first two array entries, and any other position returns null.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> UiUtils.getStringArray(R.array.delivery_register_tabs_array, context)[0]
            1 -> UiUtils.getStringArray(R.array.delivery_register_tabs_array, context)[1]
            else -> null
        }
    }
}
