/*
 * View contract extending BaseViewInterface with a detach hook that does nothing by default.
 */
package com.tallebex.stroyland.android.mvp

interface PresenterDetachInterface : BaseViewInterface{
    fun presenterDetach() {}
}
