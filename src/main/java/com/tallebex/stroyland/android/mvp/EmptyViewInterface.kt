/*
 * View contract for showing and hiding an empty-state screen.
 */
package com.tallebex.stroyland.android.mvp

interface EmptyViewInterface {
    fun showEmptyFragment()
    fun hideEmptyFragment()
}
