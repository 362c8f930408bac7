/*
 * Declares the toolbar contract offered to fragments. Six buttons (left, search, scan, share,
 * basket and clear) each get a setter for an enabled flag, paired with a setter for a no-argument
 * click callback. Title, top margin and toolbar visibility complete the set. Unlike
 * ActivityInterface, it has no icon setters, no right button and no transparency switch, so a
 * fragment can only toggle and wire the fixed buttons.
 */
package com.tallebex.stroyland.android.ui

interface FragmentInterface {

    fun setTopMarginEnabled(isVisible: Boolean)
    fun setBarTitle(title: String)
    fun setLeftButtonEnabled(isEnabled: Boolean)
    fun setLeftButtonListener(body: () -> Unit)
    fun setSearchButtonEnabled(isEnabled: Boolean)
    fun setSearchButtonListener(body: () -> Unit)
    fun setScanButtonEnabled(isEnabled: Boolean)
    fun setScanButtonListener(body: () -> Unit)
    fun setShareButtonEnabled(isEnabled: Boolean)
    fun setShareButtonListener(body: () -> Unit)
    fun setBasketButtonEnabled(isEnabled: Boolean)
    fun setBasketButtonistener(body: () -> Unit)
    fun setClearButtonEnabled(isEnabled: Boolean)
    fun setClearButtonListener(body: () -> Unit)
    fun setVisibleToolbar(isVisible: Boolean)

    /**
     * All fifteen overrides are empty, so a fragment holding this default can configure its bar
     * unconditionally; callbacks handed to it are discarded and never invoked.
     */
    companion object {
        val empty: FragmentInterface =
            object : FragmentInterface {
                override fun setTopMarginEnabled(isVisible: Boolean) {}
                override fun setBarTitle(title: String) {}
                override fun setLeftButtonEnabled(isEnabled: Boolean) {}
                override fun setLeftButtonListener(body: () -> Unit) {}
                override fun setSearchButtonEnabled(isEnabled: Boolean) {}
                override fun setSearchButtonListener(body: () -> Unit) {}
                override fun setScanButtonEnabled(isEnabled: Boolean) {}
                override fun setScanButtonListener(body: () -> Unit) {}
                override fun setShareButtonEnabled(isEnabled: Boolean) {}
                override fun setShareButtonListener(body: () -> Unit) {}
                override fun setBasketButtonEnabled(isEnabled: Boolean) {}
                override fun setBasketButtonistener(body: () -> Unit) {}
                override fun setClearButtonEnabled(isEnabled: Boolean) {}
                override fun setClearButtonListener(body: () -> Unit) {}
                override fun setVisibleToolbar(isVisible: Boolean) {}
            }
    }
}
