/*
 * Drives the club card info screen by running three server requests and turning each answer into
 * view callbacks and local cache updates. Every request has the same shape: the api method
 * receives success and error lambdas, and its result is passed to the base presenter's call. A
 * success lambda checks the answer's success flag, then its data, and reports to the view; it then
 * hides the progress dialog and the error fragment. The error lambda hides only the progress
 * dialog and shows any error response. The card stored in PaperCache is written after a successful
 * load and can be cleared after an unlink or a block.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.info

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.request.club_card.card_lock.RequestCardLockParams
import com.tallebex.stroyland.android.utils.paper.PaperCache

/**
 * Presenter for [ClubCardInfoContract.ViewInterface]
 *
 * @property stroylandApi - Retrofit connection to server
 */
class ClubCardInfoPresenter(
        baseView: ClubCardInfoContract.ViewInterface,
        val stroylandApi: StroylandApi) : BasePresenter<ClubCardInfoContract.ViewInterface>(baseView),
        ClubCardInfoContract.Presenter {

    /**
     * Injects dependencies into this presenter from the application's main component as soon as it
     * is constructed.
     */
    init {
        StroylandApp.mainComponent
                .inject(this)
    }

    /**
     * Load club card info
     */
    override fun loadCardInfo() {
        // Answer-level failures pass the view the error name, or an empty string when it is
        // absent, and error code 0.
        call(
                call = stroylandApi.cardInfo(
                        onSuccess = { response ->
                            if (response?.answer?.responseCardInfo?.success == true) {
                                // The elvis below fires when this let yields null, that is when
                                // data is missing or the mapped card comes back null, so both
                                // cases end as a load error.
                                response.answer?.responseCardInfo?.data?.let { clubCard ->
                                    clubCard.let {
                                        // The view receives the mapped card itself, since apply
                                        // exposes it as this.
                                        BasketOrderMapper.mapClubCard(clubCard)
                                    }?.apply {
                                        // A card counts as empty only when phone, client name,
                                        // barcode and barcode number are all null or empty; for
                                        // example, a card with just a number set is shown
                                        // normally.
                                        if (phone.isNullOrEmpty() &&
                                                clientName.isNullOrEmpty() &&
                                                barcodeCard?.barcode.isNullOrEmpty() &&
                                                barcodeCard?.number.isNullOrEmpty()) {
                                            view?.showEmptyLayout(true)
                                        } else {
                                            view?.onLoadCardInfoSuccess(this)
                                        }

                                        // The mapped card is cached in both branches, so an empty
                                        // card still overwrites the stored one.
                                        PaperCache.instance.saveClubCard(this)
                                    }
                                } ?: view?.onLoadCardInfoError(
                                        errorMessage = response.answer?.responseCardInfo?.error?.name
                                                ?: "", errorCode = 0)
                            } else {
                                // Reached when the success flag is false or missing, including a
                                // null response, since the safe calls make the comparison false.
                                view?.onLoadCardInfoError(
                                        errorMessage = response?.answer?.responseCardInfo?.error?.name
                                                ?: "", errorCode = 0)
                            }

                            view?.hideProgressDialog()
                            view?.hideErrorFragment()
                        },
                        onError = { _, _, response ->
                            view?.hideProgressDialog()

                            response?.let { view?.showError(it) }
                        }
                )
        )
    }

    /**
     * Dismiss club card, unlink club card from current profile
     */
    override fun dismissClubCard() {
        // A successful unlink may carry a new token pair, which is stored before the view is told
        // of success.
        call(
                call = stroylandApi.unlinkClubCard(
                        onSuccess = { response ->
                            if (response?.answer?.responseClubCardUnlink?.success == true) {
                                response.answer?.responseClubCardUnlink?.data?.let {
                                    val newToken = it.newToken

                                    newToken?.apply {

                                        // Each token is stored only when present and non-empty, so
                                        // an empty refresh token keeps the cart token already
                                        // cached.
                                        if (refreshToken?.isNotEmpty() == true) {
                                            PaperCache.instance.saveCartToken(refreshToken!!)
                                        }
                                        if (accessToken?.isNotEmpty() == true) {
                                            PaperCache.instance.saveSessionToken(accessToken!!)
                                        }

                                        // The cached card is cleared only when newToken is
                                        // present; without it the view still gets the success
                                        // callback, but the stored card stays.
                                        PaperCache.instance.clearClubCard()
                                    }

                                    view?.onDismissClubCardSuccess()
                                } ?: view?.onDismissClubCardError(
                                        errorMessage = response.answer?.responseClubCardUnlink?.error?.name
                                                ?: "", errorCode = 0)
                            } else {
                                view?.onDismissClubCardError(
                                        errorMessage = response?.answer?.responseClubCardUnlink?.error?.name
                                                ?: "", errorCode = 0)
                            }

                            view?.hideProgressDialog()
                            view?.hideErrorFragment()
                        },
                        onError = { _, _, response ->
                            view?.hideProgressDialog()

                            response?.let { view?.showError(it) }
                        }
                )
        )
    }

    /**
     * Block club card
     *
     * @param data - Params to lock card
     */
    override fun blockClubCard(data: RequestCardLockParams) {
        // Success needs two flags: the answer envelope's success and the success field inside its
        // data. For example, an envelope of true with a data success of false reports the data's
        // message as the block error.
        call(
                call = stroylandApi.cardLock(
                        params = data,
                        onSuccess = { response ->
                            if (response?.answer?.responseCardLock?.success == true) {
                                response.answer?.responseCardLock?.data?.let { clubCard ->
                                    if (clubCard.success) {
                                        view?.onBlockCardSuccess()
                                        // The cached card is dropped after the view is notified,
                                        // and only when both flags are true.
                                        PaperCache.instance.clearClubCard()
                                    } else {
                                        view?.onBlockCardError(
                                                errorMessage = clubCard.message ?: "",
                                                errorCode = 0)
                                    }
                                } ?: view?.onBlockCardError(
                                        errorMessage = response.answer?.responseCardLock?.error?.name
                                                ?: "", errorCode = 0)
                            } else {
                                view?.onBlockCardError(
                                        errorMessage = response?.answer?.responseCardLock?.error?.name
                                                ?: "", errorCode = 0)
                            }

                            view?.hideProgressDialog()
                            view?.hideErrorFragment()
                        },
                        onError = { _, _, response ->
                            view?.hideProgressDialog()

                            response?.let { view?.showError(it) }
                        }
                )
        )
    }
}
