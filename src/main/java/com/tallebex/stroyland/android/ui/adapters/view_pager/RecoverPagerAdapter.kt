/*
 * Builds a two-page pager for password recovery: phone first, e-mail second. The optional phone
 * number and e-mail address are passed to their fragments' constructors. Each page's visibility
 * callback compares its list index with onGettingCurrentItem(). Titles come from
 * authorization_tabs_array, and instantiateItem keeps the list in step with the fragments the base
 * adapter returns.
 */
package com.tallebex.stroyland.android.ui.adapters.view_pager

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoverWithEmailFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoverWithPhoneFragment
import com.tallebex.stroyland.android.utils.UiUtils

/**
 * Both the phone number and the e-mail address default to null; each value is passed straight to
 * its own recovery fragment.
 */
class RecoverPagerAdapter(
    val context: Context,
    val phoneNumber: String? = null,
    val emailAddress: String? = null,
    fm: FragmentManager,
    val onGettingCurrentItem: () -> Int
): FragmentStatePagerAdapter(fm) {

    private var registeredFragments: ArrayList<Fragment>

    init {
        this.registeredFragments = ArrayList()
        val fragments = arrayListOf<BaseFragment>()
        // The e-mail page is built first, but list order alone decides the tab positions. Its
        // callback resolves its index lazily, so here it ends up at index 1.
        val emailFragment = RecoverWithEmailFragment(this.emailAddress).apply {
            this.visible = this@RecoverPagerAdapter.getVisibleCallback(this)
        }
        val phoneFragment = RecoverWithPhoneFragment(this.phoneNumber).apply {
            this.visible = this@RecoverPagerAdapter.getVisibleCallback(this)
        }
        // The phone tab comes first, the e-mail tab second
        fragments.add(phoneFragment)
        fragments.add(emailFragment)
        this.registeredFragments.clear()
        this.registeredFragments.addAll(fragments)
    }

    private fun getVisibleCallback(c: Fragment): (Fragment) -> Boolean = { this.registeredFragments.indexOf(c) == this.onGettingCurrentItem() }

    override fun getCount(): Int {
        return registeredFragments.size
    }

    override fun getItem(position: Int): Fragment {
        return registeredFragments[position]
    }

    /**
     * Index 0 of authorization_tabs_array titles the phone page, and index 1 titles the e-mail
     * page; other positions give null.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> UiUtils.getStringArray(R.array.authorization_tabs_array, this.context)[0]
            1 -> UiUtils.getStringArray(R.array.authorization_tabs_array, this.context)[1]
            else -> null
        }
    }

    /**
     * This stores the fragment the base adapter actually returned, which may be restored rather
     * than freshly built.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val ret: Any = super.instantiateItem(container, position)
        registeredFragments[position] = ret as Fragment
        return ret
    }

}
