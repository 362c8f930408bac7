/*
 * Sends the block-card request through StroylandApi.accountLock and turns the nested response into
 * a single success or error callback on the view. The request runs through BasePresenter.call.
 * Every callback goes through view?., so nothing reaches the screen while view is null.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.block

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.club_card.block.BlockCardResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.request.club_card.block.RequestBlockCardParams

class CardBlockPresenter(
    baseView: CardBlockContract.ViewInterface,
    val stroylandApi: StroylandApi,
) : BasePresenter<CardBlockContract.ViewInterface>(baseView), CardBlockContract.Presenter {

    /**
     * Injects dependencies from the application's main component when the presenter is
     * constructed.
     */
    init {
        StroylandApp.mainComponent.inject(this)
    }

    override fun blockCard(data: RequestBlockCardParams) {
        // Success requires responseCardAttach.success and then data.success, and any null along
        // the way counts as false. After either outcome the progress and error dialogs are hidden.
        // On a transport error only the progress dialog is hidden, and the failed request goes to
        // showError.
        call(
            call = stroylandApi.accountLock(
                params = data,
                onSuccess = { response ->
                    var isSuccess = response.answer?.responseCardAttach?.success ?: false
                    if (isSuccess) {
                        // Example: outer success true but data.success false gives an error
                        // carrying data.message, or an empty string if it is null.
                        isSuccess = response.answer?.responseCardAttach?.data?.success ?: false
                        if (isSuccess) {
                            view?.onBlockCardSuccess()
                        } else {
                            view?.onBlockCardError(
                                errorMessage = response.answer?.responseCardAttach?.data?.message ?: "",
                                errorCode = 0,
                            )
                        }
                    } else {
                        // Outer failure reports the error's name, falling back to an empty string;
                        // the code is always 0.
                        view?.onBlockCardError(
                            errorMessage = response.answer?.responseCardAttach?.error?.name ?: "",
                            errorCode = 0,
                        )
                    }
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                onError = { errorMessage, errorCode, request ->
                    view?.hideProgressDialog()
                    request?.let { view?.showError<BaseResponse<BlockCardResponse>>(error = it) }
                },
            ),
        )
    }
}
