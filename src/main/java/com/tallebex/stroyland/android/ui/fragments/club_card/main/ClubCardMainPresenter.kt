/*
 * Drives the club card screen: it checks whether a phone number is registered, loads card info and
 * unlinks the card, each through a StroylandApi call passed to call() with a success and a failure
 * callback. Loaded card data is mapped with BasketOrderMapper and cached in PaperCache before the
 * view is told. Calling loadCardInfo with isDismissCard true is the first step of unlinking: it
 * confirms that a card is attached and asks the view to show a dismiss dialog. dismissClubCard
 * then does the unlink, stores any new tokens and clears the cached card.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.main

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.club_card.checkphone.CheckPhoneResponse
import com.tallebex.stroyland.android.api.response.club_card.info.CardInfoData
import com.tallebex.stroyland.android.api.response.club_card.unlink.ClubCardUnlinkResponse
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.request.club_card.checkphone.RequestCheckPhoneParams
import com.tallebex.stroyland.android.utils.paper.PaperCache

import io.reactivex.Single

class ClubCardMainPresenter(
    baseView: ClubCardMainContract.ViewInterface,
    val stroylandApi: StroylandApi
) : BasePresenter<ClubCardMainContract.ViewInterface>(baseView), ClubCardMainContract.Presenter {
    
    init {
        // Runs dependency injection on this presenter as soon as it is constructed.
        StroylandApp.mainComponent.inject(this)
    }
    
    override fun checkPhoneNumber(phone: String) {
        // The result goes to handleCheckPhoneResponse on a server answer and to
        // handleCheckPhoneFailure otherwise.
        val params = RequestCheckPhoneParams(phone)
        
        call(
            stroylandApi.checkClubCardPhone(
                params,
                ::handleCheckPhoneResponse,
                ::handleCheckPhoneFailure
            )
        )
    }
    
    override fun dismissClubCard() {
        call(stroylandApi.unlinkClubCard(::handleUnlinkClubCardResponse, ::handleUnlinkClubCardFailure))
    }
    
    override fun loadCardInfo(isDismissCard: Boolean) {
        call(stroylandApi.cardInfo({ response ->
            val isSuccess = response.answer?.responseCardInfo?.success ?: false
            if (isSuccess) {
                val clubCardInfo = response.answer?.responseCardInfo?.data
                clubCardInfo(clubCardInfo, isDismissCard)
            } else {
                val error = response.answer?.responseCardInfo?.error?.name ?: ""
                // The error name is empty when the server sent none, and the code passed is always
                // 0.
                view?.onLoadCardInfoError(error, 0)
            }
            
            // In the dismiss flow with card data the dialogs stay up here, because
            // dismissClubCardInfo decides what to hide and which dialog to show next.
            if (!isDismissCard || !isSuccess || response.answer?.responseCardInfo?.data == null) {
                // For example, with isDismissCard false the dialogs are hidden here. With
                // isDismissCard true, success and non-null data, hiding is left to
                // dismissClubCardInfo.
                hideLoadingDialog()
            }
        }, { errorMessage, _, response ->
            view?.hideProgressDialog()
            if (response != null) {
                view?.showError(response)
            }
        }))
    }
    
    override fun loadCardInfoForAuthUser(phone: String) {
        call(stroylandApi.cardInfo({ response ->
            val isSuccess = response.answer?.responseCardInfo?.success ?: false
            if (isSuccess) {
                val clubCardInfo = response.answer?.responseCardInfo?.data
                // A card that is known but not attached sends the user to the phone check instead.
                // The return skips the hide at the end, because handleCheckPhoneResponse hides the
                // dialogs itself.
                if (clubCardInfo != null && !clubCardInfo.cardAttached) {
                    checkPhoneNumber(phone)
                    return@cardInfo
                }
                val card = BasketOrderMapper.mapClubCard(clubCardInfo)
    
                PaperCache.instance.saveClubCard(card)
                
                view?.onLoadCardInfoSuccess(card)
            } else {
                val error = response.answer?.responseCardInfo?.error?.name ?: ""
                view?.onLoadCardInfoError(error, 0)
            }
            hideLoadingDialog()
        }, { errorMessage, _, response ->
            view?.hideProgressDialog()
            if (response != null) {
                view?.showError(response)
            }
        }))
    }
    
    private fun handleCheckPhoneResponse(response: BaseResponse<CheckPhoneResponse>) {
        val isSuccess = response.answer?.responseCheckPhone?.success ?: false
        if (isSuccess) {
            // A successful answer without an isRegister value is treated as an error below.
            val isRegister = response.answer?.responseCheckPhone?.data?.isRegister
            if (isRegister != null) {
                view?.onCheckPhoneSuccess(isRegister)
                hideLoadingDialog()
                // Returning here skips the second hideLoadingDialog call at the end.
                return
            } else {
                val error = response.answer?.responseCheckPhone?.error?.name ?: ""
                view?.onCheckPhoneError(error, 0)
            }
        } else {
            val error = response.answer?.responseCheckPhone?.error?.name ?: ""
            view?.onCheckPhoneError(error, 0)
        }
        hideLoadingDialog()
    }
    
    private fun handleCheckPhoneFailure(
        errorMessage: String,
        code: Int,
        response: Single<BaseResponse<CheckPhoneResponse>>?
    ) {
        view?.hideProgressDialog()
        if (response != null) {
            view?.showError(response)
        }
    }
    
    private fun clubCardInfo(
        data: CardInfoData?,
        isDismissCard: Boolean
    ) {
        if (data != null) {
            // The card is cached in both modes, so the dismiss flow also refreshes the stored card
            // before the dialog is shown.
            val card = BasketOrderMapper.mapClubCard(data)
            
            PaperCache.instance.saveClubCard(card)
            
            if (!isDismissCard) {
                view?.onLoadCardInfoSuccess(card)
            } else {
                dismissClubCardInfo(data)
            }
        } else {
            // Missing card data is reported with an empty error message.
            view?.onLoadCardInfoError("", 0)
        }
    }
    
    private fun handleUnlinkClubCardResponse(response: BaseResponse<ClubCardUnlinkResponse>) {
        val isSuccess = response.answer?.responseClubCardUnlink?.success ?: false
        if (isSuccess) {
            val data = response.answer?.responseClubCardUnlink?.data
            if (data != null) {
                val newToken = data.newToken
                if (newToken != null) {
                    val accessToken = newToken.accessToken
                    val refreshToken = newToken.refreshToken
    
                    // Each token is saved only when it is non-null and non-empty. The refresh
                    // token goes through saveCartToken and the access token through
                    // saveSessionToken.
                    if (refreshToken != null && refreshToken.isNotEmpty()) {
                        PaperCache.instance.saveCartToken(refreshToken)
                    }
                    if (accessToken != null && accessToken.isNotEmpty()) {
                        PaperCache.instance.saveSessionToken(accessToken)
                    }
                    // commit runs whenever a newToken object is present, even if neither token was
                    // saved.
                    PaperCache.instance.commit()
                }
    
                // The cached card is cleared on every successful unlink that has data, whether or
                // not new tokens came back.
                PaperCache.instance.clearClubCard()
                view?.onDismissClubCardSuccess()
        
                hideLoadingDialog()
                return
            } else {
                // A success flag without data is still reported to the view as a dismiss error.
                val error = response.answer?.responseClubCardUnlink?.error?.name ?: ""
                view?.onDismissClubCardError(error, 0)
            }
        } else {
            val error = response.answer?.responseClubCardUnlink?.error?.name ?: ""
            view?.onDismissClubCardError(error, 0)
        }
        hideLoadingDialog()
    }
    
    private fun handleUnlinkClubCardFailure(
        errorMessage: String,
        code: Int,
        response: Single<BaseResponse<ClubCardUnlinkResponse>>?
    ) {
        view?.hideProgressDialog()
        if (response != null) {
            view?.showError(response)
        }
    }
    
    private fun dismissClubCardInfo(data: CardInfoData) {
        if (data.cardAttached) {
            hideLoadingDialog()
            val dataCards = data.cards
            // The dialog shows the number of the first card only. For example, a null or empty
            // cards list gives an empty string.
            val number: String = if (dataCards != null && dataCards.size > 0) {
                val cards = dataCards[0]
                cards.number
            } else {
                ""
            }
            view?.showDismissDialog(number)
            
        } else {
            // Here only the progress dialog is hidden, so the error fragment stays as it was.
            view?.onDismissClubCardError("У вас нет привязанной клубной карты", 0)
            view?.hideProgressDialog()
        }
    }
    
    /**
     * Used by most completion paths so that the progress dialog and the error fragment are hidden
     * together.
     */
    private fun hideLoadingDialog() {
        view?.hideProgressDialog()
        view?.hideErrorFragment()
    }
}
