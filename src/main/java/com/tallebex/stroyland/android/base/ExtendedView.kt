package com.tallebex.stroyland.android.base

import com.tallebex.stroyland.android.mvp.PresenterDetachInterface

/**
 * The view contract of the screens: showProgressDialog, hideProgressDialog and presenterDetach,
 * each with an empty default body.
 */
interface ExtendedView : PresenterDetachInterface
