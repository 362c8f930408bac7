/*
 * Sends a password-recovery request for an email or phone login and reports the outcome to the
 * recovery view. sendLoginData builds the request body with loginParams and passes a success
 * callback and a failure callback to the API call. It then hands the resulting call to the base
 * presenter's call. Every view update uses a safe call, so nothing is shown while the view is
 * null.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.recovery_password.RecoveryPasswordResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter

import io.reactivex.Single

/**
 * Презентер восстановления пароля
 *
 * @see BasePresenter
 */
class RecoveryPresenter(baseView: RecoveryContract.ViewInterface, val stroylandApi: StroylandApi) :
        BasePresenter<RecoveryContract.ViewInterface>(baseView), RecoveryContract.Presenter {

    init {
        // Asks the app component to inject this presenter as soon as it is constructed.
        StroylandApp.appComponent.inject(this)
    }

    /** Создание записи в hashMap с параметрами для восстановления пароля */
    private fun loginParams(type: String, login: String): HashMap<String, String> {
        val loginData = HashMap<String, String>()

        // Only the types "email" and "phone" fill the map. Any other type, for example "sms",
        // returns an empty map, and that map is still sent.
        if (type == "email") {
            loginData["type"] = "email"
            loginData["login"] = login
        }

        if (type == "phone") {
            loginData["type"] = "phone"
            loginData["login"] = login
        }

        return loginData
    }

    /* Метод отправки данных для восстановления пароля */
    override fun sendLoginData(type: String, login: String) {
        val recoveryPasswordCall = stroylandApi.recoveryPasswordLoginData(loginParams(type, login), { response ->

            if (response.answer?.responseRecoveryPassword?.success != null
                    && response.answer.responseRecoveryPassword.success) {

                view?.onSendLoginDataSuccess(type, login)
            } else {
                // Success needs the flag to be both present and true. Otherwise the error name is
                // read, falling back to an empty string when any link in the chain is null, and
                // code 0 is passed with it.
                val errorName = response.answer?.responseRecoveryPassword?.error?.name ?: ""
                view?.onSendLoginDataError(errorName, 0)
            }

            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { errorMessage: String, errorCode: Int, errorRequest: Single<BaseResponse<RecoveryPasswordResponse>>? ->

            view?.hideProgressDialog()
            errorRequest?.let {
                view?.showError(it)
            }
        })
        call(recoveryPasswordCall)
    }
}
