/*
 * Places screens into one container view through an AndroidX fragment manager, either replacing
 * the current fragment or stacking a new one on the back stack, and hands bottom-bar navigation to
 * an optional BottomBarFragmentManager. Each transaction method first looks for a fragment already
 * tagged with the new fragment's simple class name and reuses it, so one tagged instance per class
 * is used. The fragment currently in the container gets a fade transition before each change, and
 * stacked fragments also get a slide from the right. popBackStackTillEntry unwinds the back stack
 * by index.
 */
package com.tallebex.stroyland.android.utils

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import android.transition.Fade
import android.transition.Slide
import android.transition.Visibility
import android.view.Gravity

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.FragmentManagerInterface

class FragmentManager(@IdRes val containerId: Int,
                      val supportFragmentManager: androidx.fragment.app.FragmentManager) : FragmentManagerInterface {

    /**
     * Must be assigned before the bottom-bar methods are used; while it is null, push and pop do
     * nothing.
     */
    var bottomBarFragmentManager: BottomBarFragmentManager? = null

    override fun pushBottomBarFragment(fragment: Fragment) {
        // An empty container makes the fragment the first tab's root; otherwise it goes on top as
        // an additional tab fragment.
        getCurrentFragment()?.let {
            bottomBarFragmentManager?.addAdditionalTabFragment(fragment, containerId, true)
        } ?: bottomBarFragmentManager?.addFirstTabFragment(fragment)
    }

    override fun popBottomBarFragment() {
        bottomBarFragmentManager?.popFragment()
    }

    override fun replaceFragment(newFragment: Fragment) {
        val transaction = supportFragmentManager?.beginTransaction()
        // Tags are simple class names, so an already registered fragment of the same class
        // replaces the passed instance.
        val existingFragment = supportFragmentManager?.findFragmentByTag(newFragment::class.simpleName)
        val oldFragment = getCurrentFragment()
        setFragmentFadeTransition(oldFragment)

        val fragment = existingFragment ?: newFragment
        // No back stack entry is added, so Back does not return to the replaced fragment.
        transaction?.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_out, R.anim.fade_in)
        transaction?.replace(containerId, fragment, fragment::class.simpleName)
        transaction?.commit()
    }

    override fun replaceFragment(newFragment: Fragment, animate: Boolean) {
        val transaction = supportFragmentManager?.beginTransaction()
        val existingFragment = supportFragmentManager?.findFragmentByTag(newFragment::class.simpleName)
        val oldFragment = getCurrentFragment()
        setFragmentFadeTransition(oldFragment)

        val fragment = existingFragment ?: newFragment
        // Only the animations depend on animate; the fade on the outgoing fragment is set either
        // way.
        if (animate) {
            transaction?.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_out, R.anim.fade_in)
        }
        transaction?.replace(containerId, fragment, fragment::class.simpleName)
        transaction?.commit()
    }

    override fun addFragment(newFragment: Fragment) {
        val transaction = supportFragmentManager?.beginTransaction()
        val existingFragment = supportFragmentManager?.findFragmentByTag(newFragment::class.simpleName)
        val oldFragment = getCurrentFragment()
        val fragment = existingFragment ?: newFragment

        setFragmentFadeTransition(oldFragment)
        setFragmentSlideInOutTransition(fragment)

        transaction?.replace(containerId, fragment, fragment::class.simpleName)
        // The entry is named after the class, and Back restores the replaced fragment.
        transaction?.addToBackStack(fragment::class.simpleName)
        transaction?.commit()
    }

    override fun addFragmentWithAdd(newFragment: Fragment) {
        val transaction = supportFragmentManager?.beginTransaction()
        val existingFragment = supportFragmentManager?.findFragmentByTag(newFragment::class.simpleName)
        val oldFragment = getCurrentFragment()
        val fragment = existingFragment ?: newFragment

        setFragmentFadeTransition(oldFragment)
        setFragmentSlideInOutTransition(fragment)

        try {
            // Unlike replace in addFragment, add leaves the previous fragment in the container
            // underneath.
            transaction?.add(containerId, fragment, fragment::class.simpleName)
            transaction?.addToBackStack(fragment::class.simpleName)
            transaction?.commit()
        } catch (e: IllegalStateException) {
            // Committing after the state has been saved is silently skipped
        }
    }

    /**
     * One 250 ms Fade is shared by the exit, enter and return transitions; a null fragment (empty
     * container) is ignored.
     */
    fun setFragmentFadeTransition(fragment: Fragment?) {
        val fadeTransition = Fade()
        fadeTransition.duration = 250
        fragment?.exitTransition = fadeTransition
        fragment?.enterTransition = fadeTransition
        fragment?.returnTransition = fadeTransition
    }

    /**
     * Runs after the fade setup, so these slides take over the enter and return transitions the
     * fade set on the same fragment.
     */
    fun setFragmentSlideInOutTransition(fragment: Fragment) {
        val slideInTransition = android.transition.Slide().apply {
            slideEdge = Gravity.RIGHT
            mode = Visibility.MODE_IN
            duration = 250
        }
        val slideOutTransition = android.transition.Slide().apply {
            duration = 250
            slideEdge = Gravity.RIGHT
            mode = Visibility.MODE_OUT
        }
        fragment.enterTransition = slideInTransition
        fragment.returnTransition = slideOutTransition
    }

    override fun popBackStackTillEntry(entryIndex: Int) {
        // Valid indices are 0 to backStackEntryCount-1. With 3 entries, index 1 pops entries 1 and
        // 2 and leaves entry 0.
        if (supportFragmentManager.backStackEntryCount <= entryIndex) return
        val entry = supportFragmentManager.getBackStackEntryAt(entryIndex)
        if (entry != null) {
            // Pops synchronously, so the back stack is already updated when this returns.
            supportFragmentManager?.popBackStackImmediate(entry.id, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Whatever fragment occupies the container view, or null when it is empty.
     */
    private fun getCurrentFragment() = supportFragmentManager.findFragmentById(containerId)
}
