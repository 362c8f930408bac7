/*
 * Runs the legal-entity registration flow. It checks a phone's club card status, loads club card
 * info and submits sign-up through StroylandApi, wraps each request in the inherited call, and
 * forwards the outcome to the view. Each success callback reads the nested answer, picks the
 * matching view callback, then hides both the progress dialog and the error fragment. Failure
 * callbacks only hide progress, and for card info and sign-up they also pass a non-null response
 * to showError. A loaded card is saved to PaperCache before the view receives it.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.request.authorization.registration.RequestSignUpParams
import com.tallebex.stroyland.android.ui.models.request.club_card.checkphone.RequestCheckPhoneParams
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.paper.PaperCache

class EntityRegistrationFragmentPresenter(baseView: EntityRegistrationFragmentContract.ViewInterface,
                                          val stroylandApi: StroylandApi):
        BasePresenter<EntityRegistrationFragmentContract.ViewInterface>(baseView), EntityRegistrationFragmentContract.Presenter {

    init {
        StroylandApp.mainComponent.inject(this)
    }


    override fun checkPhoneDismiss() {
        requests.clear()
    }

    override fun checkPhoneNumber(phone: String) {
        requests.clear()
        val params = RequestCheckPhoneParams(phone)
        call(stroylandApi.checkClubCardPhone(params, { b ->
            if (b.answer?.responseCheckPhone?.success != true ||
                    b.answer?.responseCheckPhone?.data == null) {
                // A missing data block counts as an error even when success is true. The error
                // code passed to the view is always 0, and a missing error name becomes an empty
                // message.
                view?.onCheckPhoneError(b.answer?.responseCheckPhone?.error?.name ?:  "", 0)
            } else {
                view?.onCheckPhoneSuccess(b.answer?.responseCheckPhone?.data?.isRegister!!)
            }
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, {message, code, b ->
            view?.hideProgressDialog()
        }))
    }

    override fun loadCardInfo() {
        call(stroylandApi.cardInfo( { b ->
            if (b.answer?.responseCardInfo?.success != true
                    || b.answer?.responseCardInfo?.data == null) {
                view?.onLoadCardInfoError(b.answer?.responseCardInfo?.error?.name?: "", 0)
            } else {
                // Two success flags apply here. The outer one decides between error and success,
                // and the inner one on data decides whether a card is mapped or null is reported.
                if (b.answer?.responseCardInfo?.data?.success == true) {
                    val card = BasketOrderMapper.mapClubCard(b.answer?.responseCardInfo?.data!!)
                    // The card is cached before the view is notified, so the cache already holds
                    // it when onLoadCardInfoSuccess runs.
                    PaperCache.instance.saveClubCard(card)
                    view?.onLoadCardInfoSuccess(card)

                } else {
                    view?.onLoadCardInfoSuccess(null)

                }
            }
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, {errorMessage, errorCode, b ->
            view?.hideProgressDialog()
            // The message and code are ignored, and the error is shown only when a response object
            // is available.
            if (b != null) view?.showError(b)
        }))
    }

    override fun signUp(data: RequestSignUpParams) {
        call(stroylandApi.signUp(data, { b ->
            if (b.answer?.response?.success == true) {
                // Completion is sent to analytics with the juridical customer type before the view
                // is told.
                analyticsManager.sendRegComplete(AppConstants.CustomerType.JuridicalFace.status)
                view?.onSignUpSuccess()
            } else {
                // When the server gives no error name, the fixed message "Ошибка" is used, and the
                // code is always 0.
                view?.onSignUpError(b.answer?.response?.error?.name ?: "Ошибка", 0)
            }
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { message, code, b ->
            view?.hideProgressDialog()
            if (b != null) view?.showError(b)
        }))
    }
}
