/*
 * Connects the change-password view to the API: changePassword wraps one stroylandApi call in the
 * base call helper and maps each outcome onto view callbacks, null-safe because the view may be
 * detached.
 */
package com.tallebex.stroyland.android.ui.fragments.change_password

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.change_password.RequestChangePasswordParams

class ChangePasswordPresenter(
    baseView: ChangePasswordContract.ViewInterface,
    val stroylandApi: StroylandApi
) :
    BasePresenter<ChangePasswordContract.ViewInterface>(baseView),
    ChangePasswordContract.Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }

    override fun changePassword(data: RequestChangePasswordParams) {
        call(
            stroylandApi.changePassword(data, { response ->

                val success = response.answer?.responseChangePassword?.success ?: false

                // A null answer, payload or flag counts as failure; a null error name becomes an
                // empty message, sent with code 0.
                if (success) {
                    view?.onChangePasswordSuccess()
                } else {
                    val errorMessage = response.answer?.responseChangePassword?.error?.name ?: ""

                    view?.onChangePasswordError(errorMessage, 0)
                }

                view?.hideProgressDialog()
                view?.hideErrorFragment()

            }, { errorMessage, _, call ->

                view?.hideProgressDialog()
                // Transport errors always hide progress; the error dialog appears only when a
                // non-null call is supplied.
                call?.let {
                    view?.showError(call)
                }

            })
        )
    }
}
