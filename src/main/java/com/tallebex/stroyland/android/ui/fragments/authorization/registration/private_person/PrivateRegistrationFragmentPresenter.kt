/*
 * Turns each contract call into a StroylandApi request with a success lambda and a failure lambda,
 * then hands it to the base presenter through call. Each success lambda checks the nested answer's
 * success flag, reports the result or the error name to the view, and then hides the progress
 * dialog and the error fragment. Failure lambdas always hide the progress dialog. Card info and
 * sign-up also show the error when a Single is supplied.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.authorization.signUp.SignUpResponse
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.club_card.checkphone.CheckPhoneData
import com.tallebex.stroyland.android.api.response.club_card.checkphone.CheckPhoneResponse
import com.tallebex.stroyland.android.api.response.club_card.info.CardInfoData
import com.tallebex.stroyland.android.api.response.club_card.info.ClubCardInfoResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragmentContract.Presenter
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragmentContract.ViewInterface
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.request.authorization.registration.RequestSignUpParams
import com.tallebex.stroyland.android.ui.models.request.club_card.checkphone.RequestCheckPhoneParams
import com.tallebex.stroyland.android.utils.AppConstants
import com.tallebex.stroyland.android.utils.paper.PaperCache

import io.reactivex.Single

class PrivateRegistrationFragmentPresenter (
    baseView: ViewInterface,
    val stroylandApi: StroylandApi
) : BasePresenter<ViewInterface>(baseView), Presenter {

    init {
        // Runs the main component's inject on this instance at construction, before any request
        // can be made.
        StroylandApp.mainComponent.inject(this)
    }

    override fun checkPhoneDismiss() {
        // Clears the base presenter's requests collection and starts nothing new.
        requests.clear()
    }

    override fun checkPhoneNumber(phone: String) {
        // Clears requests before adding the new check, so checks for earlier numbers are not kept
        // alongside it.
        requests.clear()
        val params = RequestCheckPhoneParams(phone)
        val call = stroylandApi.checkClubCardPhone(params, { response: BaseResponse<CheckPhoneResponse> ->
            val data: CheckPhoneData? = response.answer?.responseCheckPhone?.data
            // Success needs both the success flag and non-null data; if either is missing, the
            // view is sent onCheckPhoneError.
            if (response.answer?.responseCheckPhone?.success == true &&
                data != null) {
                view?.onCheckPhoneSuccess(data.isRegister)
            } else {
                // The error code is always 0 here; a missing error name becomes an empty string.
                view?.onCheckPhoneError(response.answer?.responseCheckPhone?.error?.name ?: "", 0)
            }
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { errorMessage: String, errorCode: Int, _: Single<BaseResponse<CheckPhoneResponse>>? ->
            view?.hideProgressDialog()
        })
        call(call)
    }

    override fun loadCardInfo() {
        val call = stroylandApi.cardInfo({ response: BaseResponse<ClubCardInfoResponse> ->
            val data: CardInfoData? = response.answer?.responseCardInfo?.data
            if (response.answer?.responseCardInfo?.success == true &&
                data != null) {
                // The outer response can succeed while the data reports no card; the view then
                // gets onLoadCardInfoSuccess(null) rather than an error.
                if (data.success) {
                    val card = BasketOrderMapper.mapClubCard(data)
                    // The mapped card is saved to PaperCache before the view is notified, so the
                    // cache already holds it when onLoadCardInfoSuccess runs.
                    PaperCache.instance.saveClubCard(card)
                    view?.onLoadCardInfoSuccess(card)
                } else {
                    view?.onLoadCardInfoSuccess(null)
                }
            } else {
                view?.onLoadCardInfoError(response.answer?.responseCardInfo?.error?.name ?: "", 0)
            }
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { errorMessage: String, _: Int, response: Single<BaseResponse<ClubCardInfoResponse>>? ->
            view?.hideProgressDialog()
            // showError is called only when the failure supplies a Single; errorMessage is
            // ignored.
            response?.let {
                view?.showError(response)
            }
        })
        call(call)
    }

    override fun signUp(data: RequestSignUpParams) {
        val call = stroylandApi.signUp(data, { response: BaseResponse<SignUpResponse> ->
            if (response.answer?.response?.success == true) {
                // The analytics event is sent only on success, tagged with the PrivatePerson
                // customer type status.
                analyticsManager.sendRegComplete(AppConstants.CustomerType.PrivatePerson.status)
                view?.onSignUpSuccess()
            } else {
                // Unlike the other two requests, a missing error name falls back to non-empty
                // default text; the code is always 0.
                view?.onSignUpError(response.answer?.response?.error?.name ?: "Ошибка", 0)
            }
            view?.hideProgressDialog()
            view?.hideErrorFragment()
        }, { errorMessage: String, errorCode: Int, response: Single<BaseResponse<SignUpResponse>>? ->
            view?.hideProgressDialog()
            response?.let { view?.showError(response) }
        })
        // Nothing is cleared before sign-up, unlike checkPhoneNumber.
        call(call)
    }
}
