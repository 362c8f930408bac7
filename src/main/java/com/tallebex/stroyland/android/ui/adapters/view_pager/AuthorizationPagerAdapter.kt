/*
 * Supplies the two login tabs to a FragmentStatePagerAdapter: phone login at position 0 and email
 * login at position 1. Both fragments are created in init and kept in registeredFragments. Each
 * gets a visible callback that compares its index in that list with the page index reported by
 * onGettingCurrentItem. instantiateItem overwrites each list entry with the fragment the
 * FragmentManager actually returns. getPhoneNumber and getEmailAddress therefore read from
 * whichever instances are attached.
 */
package com.tallebex.stroyland.android.ui.adapters.view_pager

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email.EmailLoginFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone.PhoneLoginFragment
import com.tallebex.stroyland.android.utils.CustomViewPager
import com.tallebex.stroyland.android.utils.UiUtils

class AuthorizationPagerAdapter(
    val context: Context,
    fm: FragmentManager,
    val pager: CustomViewPager,
    val onGettingCurrentItem: () -> Int
) : FragmentStatePagerAdapter(fm) {
    /**
     * Index order is a contract: getPhoneNumber casts entry 0, getEmailAddress casts entry 1, and
     * getPageTitle labels them in the same order.
     */
    private var registeredFragments = ArrayList<Fragment>()

    /**
     * The email tab is created first but added second, so positions follow the add calls. The
     * callbacks look up the index only when invoked, after both adds.
     */
    init {
        registeredFragments.clear()
        val emailTab = EmailLoginFragment()
        emailTab.visible = getVisibleCallback(emailTab)
        val phoneTab = PhoneLoginFragment()
        phoneTab.visible = getVisibleCallback(phoneTab)
        registeredFragments.add(phoneTab)
        registeredFragments.add(emailTab)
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
     * The superclass may hand back a restored fragment instead of calling getItem, and storing it
     * here keeps the list in step with what the pager shows.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        this.registeredFragments[position] = fragment
        return fragment
    }

    /**
     * The two titles come from the first two entries of the string array, and any other position
     * has no title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> UiUtils.getStringArray(R.array.authorization_tabs_array, context)[0]
            1 -> UiUtils.getStringArray(R.array.authorization_tabs_array, context)[1]
            else -> null
        }
    }

    fun getPhoneNumber() = (registeredFragments[0] as PhoneLoginFragment).phoneNumber

    fun getEmailAddress() = (registeredFragments[1] as EmailLoginFragment).getEmailAddress()
}
