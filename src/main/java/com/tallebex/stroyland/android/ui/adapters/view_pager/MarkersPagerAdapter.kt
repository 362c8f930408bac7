/*
 * Supplies a two-page fragment pager for markets: page 0 is a map and page 1 is a list, and both
 * get the same markets list. The constructor builds both fragments once, picking the map fragment
 * by which mobile services are available. It gives each fragment a visibility check that compares
 * the fragment's position in registeredFragments with the current item reported by
 * onGettingCurrentItem. getItem hands out those prebuilt fragments, and instantiateItem swaps in
 * whatever instance the state adapter actually attaches.
 */
package com.tallebex.stroyland.android.ui.adapters.view_pager

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.market.list.MarketListFragment
import com.tallebex.stroyland.android.ui.fragments.market.map.MarketMapFragment
import com.tallebex.stroyland.android.ui.fragments.market.map.MarketMapFragmentContract
import com.tallebex.stroyland.android.ui.fragments.market.map.MarketMapHmsFragment
import com.tallebex.stroyland.android.ui.models.ui.UiMarket
import com.tallebex.stroyland.android.utils.CustomViewPager
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.hms.isGmsAvailable
import com.tallebex.stroyland.android.utils.hms.isHmsAvailable

class MarkersPagerAdapter(
    val context: Context,
    fm: FragmentManager,
    val pager: CustomViewPager,
    val markets: ArrayList<UiMarket>?,
    var isResultSuccess: (() -> Unit) -> Unit,
    val onGettingCurrentItem: () -> Int
): FragmentStatePagerAdapter(fm) {

    private var registeredFragments = ArrayList<Fragment>()

    /**
     * The check runs at call time, so it follows page changes: with current item 1, the list at
     * index 1 is visible and the map at index 0 is not; a fragment missing from the list gets
     * index -1 and is never visible.
     */
    private fun getVisibleCallback(c: Fragment): (Fragment) -> Boolean =
        {
            registeredFragments.indexOf(c) == onGettingCurrentItem()
        }

    init {
        registeredFragments.clear()
        val mapFragment: BaseFragment
        val mapInterface: MarketMapFragmentContract.MapInterface

        // HMS is checked first, so a device with both services gets MarketMapHmsFragment; in every
        // other case MarketMapFragment is used.
        if (context.isHmsAvailable()) {
            MarketMapHmsFragment().also {
                mapFragment = it
                mapInterface = it
            }
        } else if (context.isGmsAvailable()) {
            MarketMapFragment().also {
                mapFragment = it
                mapInterface = it
            }
        } else {
            MarketMapFragment().also {
                mapFragment = it
                mapInterface = it
            }
        }

        mapInterface.markets = markets
        // The map fragment's isLocationUpdate function is handed to the caller through
        // isResultSuccess, so the caller decides when to invoke it.
        mapInterface.isLocationUpdate.also {
            isResultSuccess(it)
        }
        mapFragment.visible = getVisibleCallback(mapFragment)

        val listFragment = MarketListFragment().also {
            it.markets = markets
            it.visible = getVisibleCallback(it)
        }

        // The order of these adds fixes the positions, map at 0 and list at 1, and these match the
        // titles in getPageTitle.
        registeredFragments.add(mapFragment)
        registeredFragments.add(listFragment)
    }

    override fun getCount(): Int {
        return registeredFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return registeredFragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles come from the first two entries of markers_tabs_array; any other position has no
        // title.
        return when (position) {
            0 -> {
                UiUtils.getStringArray(R.array.markers_tabs_array, context)[0]
            }
            1 -> {
                UiUtils.getStringArray(R.array.markers_tabs_array, context)[1]
            }
            else -> null
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Stores the instance that super returns, which can differ from the one built in init, so
        // registeredFragments tracks the fragment actually attached at each position.
        registeredFragments[position] = fragment
        return fragment
    }
}
