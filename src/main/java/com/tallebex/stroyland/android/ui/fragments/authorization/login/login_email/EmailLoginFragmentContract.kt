package com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView

interface EmailLoginFragmentContract {

	interface Presenter {
		fun logIn(login : String, password: String)
	}

	interface ViewInterface : ExtendedView, ErrorView {
		fun hideErrorFragment()
		fun onLogInSuccess()
		/**
		 * The presenter passes 0 as errorCode when the server answered without success.
		 */
		fun onLogInError(errorMessage: String, errorCode: Int)
	}
}
