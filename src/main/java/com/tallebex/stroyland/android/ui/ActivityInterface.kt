/*
 * Lists the toolbar controls a host exposes to its screens: title, top margin, left and right
 * buttons with icon resources and click callbacks, a search button, toolbar visibility and a
 * transparent action bar.
 */
package com.tallebex.stroyland.android.ui

interface ActivityInterface {

    fun setBarTitle(title: String)
    fun setTopMarginEnabled(isVisible: Boolean)
    fun setLeftButtonEnabled(isEnabled: Boolean)
    fun setLeftIcon(res: Int)
    fun setLeftIconListener(body: () -> Unit)
    fun setRightButtonEnabled(isEnabled: Boolean)
    fun setRightIcon(res: Int)
    fun setRightIconListener(body: () -> Unit)
    fun setSearchButtonEnabled(isEnabled: Boolean)
    fun setVisibleToolbar(isVisible: Boolean)
    fun setTransparentActionBar(isTransaprent: Boolean)

    /**
     * Every override has an empty body, so a holder can default to this object and call any setter
     * without a null check; listeners passed to it are dropped and never run.
     */
    companion object {
        val empty: ActivityInterface =
            object : ActivityInterface {
                override fun setBarTitle(title: String) {}
                override fun setTopMarginEnabled(isVisible: Boolean) {}
                override fun setLeftButtonEnabled(isEnabled: Boolean) {}
                override fun setLeftIcon(res: Int) {}
                override fun setLeftIconListener(body: () -> Unit) {}
                override fun setRightButtonEnabled(isEnabled: Boolean) {}
                override fun setRightIcon(res: Int) {}
                override fun setRightIconListener(body: () -> Unit) {}
                override fun setSearchButtonEnabled(isEnabled: Boolean) {}
                override fun setVisibleToolbar(isVisible: Boolean) {}
                override fun setTransparentActionBar(isTransaprent: Boolean) {}
            }
    }
}
