/*
 * Sends password-recovery requests for a phone login through StroylandApi and routes each outcome
 * to the view. Both public methods build a string map of form fields and pass it to
 * recoveryPasswordLoginData with a success lambda and a failure lambda, then hand the result to
 * the base presenter's call. recoveryPassword adds the SMS code and new password, while
 * sendLoginData sends only the login. Every view callback uses a safe call, so it is skipped while
 * view is null.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.new_password

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.recovery_password.RecoveryPasswordRequestParams

import java.util.HashMap

class NewPasswordFragmentPresenter(baseView: NewPasswordFragmentContract.ViewInterface, val stroylandApi: StroylandApi):
        BasePresenter<NewPasswordFragmentContract.ViewInterface>(baseView),
        NewPasswordFragmentContract.Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }

    override fun recoveryPassword(data: RecoveryPasswordRequestParams) {
        val params: HashMap<String, String> = getRecoveryPasswordRequestParams(data)

        // A parsed response counts as success only when the success flag is present and true.
        // Anything else, including a missing answer, goes to the error callback with code 0 and
        // either the server's error name or an empty string.
        call(stroylandApi.recoveryPasswordLoginData(params, { response ->
            if (response.answer?.responseRecoveryPassword?.success != null &&
                    response.answer.responseRecoveryPassword.success)
                view?.onRecoveryPasswordSuccess(response.answer.responseRecoveryPassword.data.message)
            else {
                val errorText = response.answer?.responseRecoveryPassword?.error?.name ?: ""
                view?.onRecoveryPasswordError(errorText, 0)
            }
            view?.hideProgressDialog()
        }, { errorMessage, errorCode, request ->
            view?.hideProgressDialog()
            view?.onRecoveryPasswordError(errorMessage, errorCode)
            // Transport failures may carry the request. When it is present it is passed to
            // showError; otherwise only the error callback runs.
            request?.let { view?.showError(it) }
        }))

    }

    private fun getRecoveryPasswordRequestParams(data: RecoveryPasswordRequestParams): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["type"] = "phone"
        params["login"] = data.login
        params["smsCode"] = data.smsCode
        params["newPassword"] = data.newPassword
        return params
    }


    override fun sendLoginData(login: String) {
        call(stroylandApi.recoveryPasswordLoginData(loginParams(login), { response ->
            val success = (response.answer?.responseRecoveryPassword?.success != null
                    && response.answer?.responseRecoveryPassword?.success == true)
            if (success)
                view?.onSendLoginDataSuccess()
            else {
                val errorText: String = response.answer?.responseRecoveryPassword?.error?.name ?: ""
                view?.onSendLoginDataError(errorText, 0)
            }
            view?.hideProgressDialog()
            // Unlike recoveryPassword, any parsed response here also closes the error fragment.
            view?.hideErrorFragment()
        }, { errorMessage, errorCode, request ->
            view?.hideProgressDialog()
            view?.onSendLoginDataError(errorMessage, errorCode)
            request?.let { view?.showError(it)}
        }))
    }

    private fun loginParams(login: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["type"] = "phone"
        params["login"] = login
        return params
    }

}
