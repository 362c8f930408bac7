/*
 * Declares the navigation operations a host offers to fragments: adding, replacing with or without
 * an animate flag, pushing and popping on a bottom-bar stack, and popping back to an entry index.
 * Implementers must supply both replaceFragment overloads, and empty does nothing for each
 * operation.
 */
package com.tallebex.stroyland.android.ui

import androidx.fragment.app.Fragment

import com.tallebex.stroyland.android.ui.activities.BaseActivity

interface FragmentManagerInterface {

    fun addFragment(newFragment: Fragment)

    fun addFragmentWithAdd(newFragment: Fragment)

    fun replaceFragment(newFragment: Fragment)

    fun replaceFragment(newFragment: Fragment, animate: Boolean)

    fun pushBottomBarFragment(fragment: Fragment)

    fun popBottomBarFragment()

    fun popBackStackTillEntry(entryIndex: Int)

    companion object {
        val empty: FragmentManagerInterface = object : FragmentManagerInterface {
            override fun addFragment(newFragment: Fragment) {}
            override fun addFragmentWithAdd(newFragment: Fragment) {}
            override fun replaceFragment(newFragment: Fragment) {}
            override fun replaceFragment(newFragment: Fragment, animate: Boolean) {}
            override fun pushBottomBarFragment(fragment: Fragment) {}
            override fun popBottomBarFragment() {}
            override fun popBackStackTillEntry(entryIndex: Int) {}
        }
    }

    /**
     * Exposes a FragmentManagerInterface together with a BaseActivity through one object, so a
     * caller needs only a single reference to reach both.
     */
    interface ActivityInterface {
        val fragmentInterface: FragmentManagerInterface
        val activity: BaseActivity
    }
}
