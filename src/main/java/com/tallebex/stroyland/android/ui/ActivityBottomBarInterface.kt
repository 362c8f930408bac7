/*
 * Lets a screen show or hide a bottom bar and switch it by index; empty implements both with empty
 * bodies, so calls on it do nothing.
 */
package com.tallebex.stroyland.android.ui

interface ActivityBottomBarInterface {

    fun showBottomBar(isShowed: Boolean)
    fun changeBottomBarScreen(index: Int)

    companion object {
        val empty = object : ActivityBottomBarInterface {
            override fun showBottomBar(isShowed: Boolean) {}
            override fun changeBottomBarScreen(index: Int) {}
        }
    }
}
