/*
 * Logs a user in with e-mail and password and reports the outcome to the view. The success
 * callback stores the returned tokens in PaperCache before it tells the view. A server answer
 * without success becomes onLogInError, and a failed call hands its request to the view's
 * showError.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.authorization.login.RequestLoginParams
import com.tallebex.stroyland.android.utils.paper.PaperCache

/**
 * Вход по e-mail и паролю: тот же запрос logIn, что и вход по телефону, с типом "email".
 */
class EmailLoginFragmentPresenter(baseView: EmailLoginFragmentContract.ViewInterface, val stroylandApi: StroylandApi) : BasePresenter<EmailLoginFragmentContract.ViewInterface>(baseView), EmailLoginFragmentContract.Presenter {

	init {
		StroylandApp.appComponent.inject(this)
	}

	override fun logIn(login: String, password: String) {
		val params = RequestLoginParams("email", login, password)

		call(stroylandApi.logIn(params, { response ->
			if (response.answer?.response?.success == true){
				val aspToken = response.answer?.response?.data?.accessToken
				val cartToken = response.answer?.response?.data?.refreshToken

				if (!cartToken.isNullOrEmpty()) PaperCache.instance.saveCartToken(cartToken)

				// If the server reports success but sends no access token, neither onLogInSuccess
				// nor onLogInError reaches the view; only the two dialogs below are hidden.
				if (!aspToken.isNullOrEmpty()){
					PaperCache.instance.saveSessionToken(aspToken)
					PaperCache.instance.setAuthorization()
					PaperCache.instance.clearSessionData()
					view?.onLogInSuccess()
				}
			} else {
				view?.onLogInError(response.answer?.response?.error?.name ?: "Ошибка", 0)
			}

			view?.hideProgressDialog()
			view?.hideErrorFragment()
		}, {errorMessage, errorCode, request ->
			view?.hideProgressDialog()
			// errorMessage and errorCode are not used here. With a null request the view shows
			// nothing, though the progress dialog is already hidden.
			request?.let{ view?.showError(it) }
		}))
	}
}
