/*
 * Runs the profile screen's club card, phone check, token and user data requests through
 * StroylandApi, each wrapped in call(...). Each success callback reads optional fields from the
 * response's answer, treating a missing success flag as false and a missing error name as an empty
 * string. It then saves results to the shared PaperCache and reports to the view, which may be
 * null. Failure callbacks hide the progress dialog. All but the phone check also show an error
 * when their third argument is non-null. Loading card info for a logged-in user can chain into the
 * phone check.
 */
package com.tallebex.stroyland.android.ui.fragments.profile

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.request.club_card.checkphone.RequestCheckPhoneParams
import com.tallebex.stroyland.android.ui.models.request.token.get_token.RequestTokenItem
import com.tallebex.stroyland.android.utils.paper.PaperCache

class ProfileFragmentPresenter(
    baseView: ProfileFragmentContract.ViewInterface,
    val stroylandApi: StroylandApi
) : BasePresenter<ProfileFragmentContract.ViewInterface>(baseView),
    ProfileFragmentContract.Presenter {

    init {
        // Runs injection through the app's main component at construction, before any request
        // method can be called.
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Clears both the progress dialog and the error fragment; used on the phone check and
     * auth-user card paths instead of two separate calls.
     */
    private fun hideLoadingDialog() {
        view?.hideProgressDialog()
        view?.hideErrorFragment()
    }

    /**
     * Reports registration status only when success is true and data is present. For example,
     * success true with null data still ends in onCheckPhoneError with the error name or an empty
     * string. The failure callback here only hides the progress dialog.
     */
    override fun checkPhoneNumber(phone: String) {
        val data = RequestCheckPhoneParams(phone)
        call(
            stroylandApi.checkClubCardPhone(
                data,
                { response ->
                    var error = ""
                    var success = false

                    val answer = response.answer
                    answer?.responseCheckPhone?.success?.let {
                        success = it
                    }

                    answer?.responseCheckPhone?.error?.name?.let {
                        error = it
                    }

                    if (success) {
                        answer?.responseCheckPhone?.data?.let {
                            view?.onCheckPhoneSuccess(it.isRegister)
                            hideLoadingDialog()
                            // Leaves the whole success lambda so the error report below is
                            // skipped.
                            return@checkClubCardPhone
                        }
                    }
                    view?.onCheckPhoneError(error, 0)
                    hideLoadingDialog()
                },
                { _, _, _ ->
                    view?.hideProgressDialog()
                }
            )
        )
    }

    /**
     * Each token is saved only when non-empty, so a missing token leaves what PaperCache holds
     * untouched by this call. onGetTokenSuccess fires even when neither token was present.
     */
    override fun getToken(data: RequestTokenItem) {
        call(
            stroylandApi.getToken(
                data,
                { response ->
                    val answer = response.answer
                    val apiToken = answer?.requestToken?.data?.accessToken
                    val cartToken = answer?.requestToken?.data?.refreshToken

                    if (!apiToken.isNullOrEmpty()) {
                        PaperCache.instance.saveSessionToken(apiToken)
                    }

                    if (!cartToken.isNullOrEmpty()) {
                        PaperCache.instance.saveCartToken(cartToken)
                    }

                    view?.onGetTokenSuccess()
                    view?.hideErrorFragment()
                },
                { _, _, call ->
                    view?.hideProgressDialog()
                    call?.let { view?.showError(it) }
                }
            )
        )
    }

    /**
     * Maps and caches the card before handing it to the view. When success is true but data is
     * null, the elvis branch reports an empty error string, because error is filled only in the
     * else branch.
     */
    override fun loadCardInfo() {
        call(
            stroylandApi.cardInfo(
                { response ->
                    var error = ""
                    var success = false

                    val answer = response.answer
                    answer?.responseCardInfo?.success?.let {
                        success = it
                    }

                    if (success) {
                        answer?.responseCardInfo?.data?.let {
                            val card = BasketOrderMapper.mapClubCard(it)
                            PaperCache.instance.saveClubCard(card)
                            view?.onLoadCardInfoSuccess(card)
                        } ?: view?.onLoadCardInfoError(error, 0)
                    } else {
                        answer?.responseCardInfo?.error?.name?.let {
                            error = it
                        }
                        view?.onLoadCardInfoError(error, 0)
                    }
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                { _, _, call ->
                    view?.hideProgressDialog()
                    call?.let { view?.showError(it) }
                }
            )
        )
    }

    /**
     * When card data exists but cardAttached is false, checkPhoneNumber is started and this
     * callback returns early. That skips hideLoadingDialog, so the loading state stays up until
     * the phone check's own callback clears it.
     */
    override fun loadCardInfoForAuthUser(phone: String) {
        call(
            stroylandApi.cardInfo(
                { response ->
                    var error = ""
                    var success = false

                    val answer = response.answer
                    answer?.responseCardInfo?.success?.let {
                        success = it
                    }

                    if (success) {
                        val data = answer?.responseCardInfo?.data
                        // No card attached yet: continue with the phone number check instead
                        if (data != null && !data.cardAttached) {
                            checkPhoneNumber(phone)
                            return@cardInfo
                        }
                        val card = BasketOrderMapper.mapClubCard(data)
                        PaperCache.instance.saveClubCard(card)
                        view?.onLoadCardInfoSuccess(card)
                    } else {
                        answer?.responseCardInfo?.error?.name?.let {
                            error = it
                        }
                        view?.onLoadCardInfoError(error, 0)
                    }
                    hideLoadingDialog()
                },
                { _, _, call ->
                    view?.hideProgressDialog()
                    call?.let { view?.showError(it) }
                }
            )
        )
    }

    /**
     * Success requires the flag to be exactly true. The data is saved to PaperCache even if null,
     * but the view is notified only with non-null data. A failed answer reports its error name, or
     * an empty string when none is given.
     */
    override fun loadUserData() {
        call(
            stroylandApi.getUserData(
                { response ->
                    if (response.answer?.response?.success == true) {

                        PaperCache.instance.saveUserData(response.answer?.response?.data)
                        response.answer?.response?.data?.let { view?.onGetUserDataSuccess(it) }
                    } else {
                        val error = response.answer?.response?.error?.name ?: ""
                        view?.onGetUserDataError(error, 0)
                    }
                    view?.hideProgressDialog()
                    view?.hideErrorFragment()
                },
                { _, _, call ->
                    view?.hideProgressDialog()
                    call?.let { view?.showError(it) }
                }
            )
        )
    }
}
