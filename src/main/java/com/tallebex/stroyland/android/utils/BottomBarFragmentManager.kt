/*
 * Keeps one Stack of fragments per bottom-bar tab and tracks which fragment is currently shown.
 * addFirstTabFragment must run first: it seeds the current tab's stack and sets currentFragment,
 * which later calls rely on. Later fragments are added on top and the previous one is detached.
 * showHideTabFragment swaps the shown fragment by detach and attach, and popFragment removes the
 * top fragment and reattaches the one below it. previousTabIndex decides whether an add slides,
 * for the same tab, or fades, for a tab switch.
 */
package com.tallebex.stroyland.android.utils

import androidx.fragment.app.Fragment

import java.util.Stack

class BottomBarFragmentManager(
    fragmentsTabsArray: ArrayList<Fragment>,
    var currentTab: Int,
    private val fragmentManager: FragmentManager,
) {

    /**
     * Keys run from 0 to the tab count minus one, all created in init. A currentTab outside that
     * range turns the stack calls into no-ops.
     */
    var stacks: HashMap<Int, Stack<Fragment>> = HashMap()
    private var currentFragment: Fragment? = null
    private var previousTabIndex = 0

    init {
        // Only the array's size is used; its fragments are not stored.
        fragmentsTabsArray.forEachIndexed { i, _ ->
            stacks[i] = Stack()
        }
    }

    fun addFirstTabFragment(show: Fragment) {
        stacks[currentTab]?.push(show)
        fragmentManager.replaceFragment(show)
        currentFragment = show
        previousTabIndex = currentTab
    }

    fun addAdditionalTabFragment(
        show: Fragment,
        layoutId: Int,
        shouldAddToStack: Boolean
    ) {
        try {
            if (shouldAddToStack) {
                stacks[currentTab]?.push(show)
            }
            // For example, previous tab 1 and current tab 1 gives a slide; previous tab 0 and
            // current tab 2 gives a fade.
            if (previousTabIndex == currentTab) {
                fragmentManager.setFragmentSlideInOutTransition(show)
            } else {
                fragmentManager.setFragmentFadeTransition(show)
            }
            // The old fragment is detached, not removed, so it stays in the manager and can be
            // reattached later. When shouldAddToStack is false, the new fragment is shown but not
            // recorded in the stack.
            fragmentManager.supportFragmentManager.beginTransaction()
                .add(layoutId, show)
                .attach(show)
                .detach(currentFragment!!)
                .commit()
            // Any exception, including a null currentFragment, skips these updates and is
            // swallowed, so the state is left as it was.
            currentFragment = show
            previousTabIndex = currentTab
        } catch (e: Exception) {
        }
    }

    fun showHideTabFragment(show: Fragment) {
        try {
            val currentFragment = currentFragment
            if (currentFragment != null) {
                fragmentManager.setFragmentFadeTransition(currentFragment)
                fragmentManager.setFragmentFadeTransition(show)
                // commitNow runs each transaction at once and in order, so only `show` is attached
                // when the call returns.
                fragmentManager.supportFragmentManager.beginTransaction().detach(currentFragment)
                    .commitNow()
                fragmentManager.supportFragmentManager.beginTransaction().attach(show)
                    .commitNow()
                this.currentFragment = show
                previousTabIndex = currentTab
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Requires at least two entries in the current stack. For example, with [A, B, C] and C shown,
     * it pops C, removes the current fragment and attaches B.
     */
    fun popFragment() {
        currentFragment?.let { current ->
            stacks[currentTab]?.let { stack ->
                val fragment = stack[stack.size - 2]
                stack.pop()
                // The current fragment is removed, not detached, so it is destroyed rather than
                // kept for reattaching.
                removeFragment(fragment, current)
                currentFragment = fragment
            }
        }
    }

    private fun removeFragment(show: Fragment, remove: Fragment) {
        fragmentManager.supportFragmentManager.beginTransaction().remove(remove).attach(show)
            .commit()
    }

    /**
     * Reads the top of the current tab's stack, which can differ from currentFragment after
     * showHideTabFragment or an add that skipped the stack. It throws on an empty stack.
     */
    fun getCurrentFragmentFromShownStack() =
        stacks[currentTab]?.elementAt(stacks[currentTab]!!.size - 1)
}
