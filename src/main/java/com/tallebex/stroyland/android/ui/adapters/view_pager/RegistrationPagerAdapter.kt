/*
 * Builds a two-page registration pager: a private-person form at index 0 and an entity form at
 * index 1. Each page gets a callback that is true when its index in registeredFragments matches
 * onGettingCurrentItem(). This adapter does not override getPageTitle. instantiateItem replaces
 * list entries with the fragments the base adapter returns.
 */
package com.tallebex.stroyland.android.ui.adapters.view_pager

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity.EntityRegistrationFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragment
import com.tallebex.stroyland.android.utils.CustomViewPager

class RegistrationPagerAdapter(
    val context: Context,
    fm: FragmentManager,
    val pager: CustomViewPager,
    val onGettingCurrentItem: () -> Int
): FragmentStatePagerAdapter(fm) {

    /**
     * The list order fixes the tab positions: private registration first, then entity
     * registration.
     */
    private var registeredFragments: ArrayList<Fragment>

    init {
        this.registeredFragments = ArrayList()
        val fragments = arrayListOf<BaseFragment>()
        PrivateRegistrationFragment().apply {
            this.visible = this@RegistrationPagerAdapter.getVisibleCallback(this)
            fragments.add(this)
        }
        EntityRegistrationFragment().apply {
            this.visible = this@RegistrationPagerAdapter.getVisibleCallback(this)
            fragments.add(this)
        }
        this.registeredFragments.clear()
        this.registeredFragments.addAll(fragments)
    }

    /**
     * For example, the entity page at index 1 reports visible only while onGettingCurrentItem()
     * returns 1.
     */
    private fun getVisibleCallback(c: Fragment): (Fragment) -> Boolean = { this.registeredFragments.indexOf(c) == this.onGettingCurrentItem() }

    override fun getCount(): Int {
        return registeredFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return registeredFragments[position]
    }

    /**
     * Writing the returned fragment back means getItem hands out the same instance that the pager
     * holds at that position.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val ret: Any = super.instantiateItem(container, position)
        registeredFragments[position] = ret as Fragment
        return ret
    }

}
