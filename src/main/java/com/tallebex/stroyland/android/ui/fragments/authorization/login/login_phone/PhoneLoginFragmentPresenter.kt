/*
 * Sends login requests of type "phone" and stores the returned tokens. On a successful answer it
 * saves the refresh token as the cart token and, if an access token is present, stores it as the
 * session token, marks the user authorized and tells the view. On every reply, success or failure,
 * the progress dialog is hidden.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.authorization.login.RequestLoginParams
import com.tallebex.stroyland.android.utils.paper.PaperCache

class PhoneLoginFragmentPresenter(baseView: PhoneLoginFragmentContract.ViewInterface, val stroylandApi: StroylandApi) : BasePresenter<PhoneLoginFragmentContract.ViewInterface>(baseView), PhoneLoginFragmentContract.Presenter {

	init {
		StroylandApp.appComponent.inject(this)
	}

	override fun logIn(login: String, password: String) {
		val params = RequestLoginParams("phone", login, password)

		call(stroylandApi.logIn(params, { response ->
			if (response.answer?.response?.success == true){
				val aspToken = response.answer?.response?.data?.accessToken
				val cartToken = response.answer?.response?.data?.refreshToken

				// Saved independently of whether an access token came back.
				if (!cartToken.isNullOrEmpty()) PaperCache.instance.saveCartToken(cartToken)

				// With success but no access token, onLogInSuccess is not called; only the
				// progress dialog and the error screen are hidden below.
				if (!aspToken.isNullOrEmpty()){
					PaperCache.instance.saveSessionToken(aspToken)
					PaperCache.instance.setAuthorization()
					PaperCache.instance.clearSessionData()
					view?.onLogInSuccess()
				}
			} else {
				// Falls back to a fixed string when the error has no name; the code passed is
				// always 0.
				view?.onLogInError(response.answer?.response?.error?.name ?: "Ошибка", 0)
			}

			view?.hideProgressDialog()
			view?.hideErrorFragment()
		}, {errorMessage, errorCode, request ->
			view?.hideProgressDialog()
			// The error dialog is shown only when the failed request is non-null.
			request?.let{ view?.showError(it) }
		}))
	}
}
