/*
 * Defines the login exchange between the phone login screen and its presenter: one login call
 * going in, and success, error and error-screen callbacks coming back.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView

interface PhoneLoginFragmentContract {

	interface Presenter {
		fun logIn(login : String, password: String)
	}

	interface ViewInterface : ExtendedView, ErrorView {
		fun hideErrorFragment()
		fun onLogInSuccess()
		fun onLogInError(errorMessage: String, errorCode: Int)
	}
}
