/*
 * Fetches the club card bonus history through the API and reports the outcome to the attached
 * view. The response counts as success only when both the outer answer and its data are marked
 * successful; every other reply becomes an error with code 0.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.detail

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter

class ClubCardDetailPresenter(
        baseView: ClubCardDetailContract.ViewInterface,
        val stroylandApi: StroylandApi
) : BasePresenter<ClubCardDetailContract.ViewInterface>(baseView),
        ClubCardDetailContract.Presenter {

    init {
        StroylandApp.appComponent.inject(this)
    }

    /**
     * Success and error answers both end by hiding the progress dialog and error screen; a failed
     * request only hides progress and passes objectU to showError when it is present.
     */
    override fun loadBonusHistory() {
        call(stroylandApi.cardBonusHistory(
                onSuccess = { response ->
                    if (response.answer?.responseCardBonusHistory?.success == true) {
                        val data = response.answer?.responseCardBonusHistory?.data
                        if (data != null && data.success) {
                            view?.onLoadBonusHistorySuccess(data)
                        } else {
                            view?.onLoadBonusHistoryError(data?.message ?: "", 0)
                        }
                    } else {
                        view?.onLoadBonusHistoryError(response.answer?.responseCardBonusHistory?.error?.name ?: "", 0)
                    }
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                onError = { errorMessage, errorCode, objectU ->
                    view?.hideProgressDialog()
                    if (objectU != null) {
                        view?.showError(objectU)
                    }
                }
        ))
    }
}
