/*
 * Runs the buyer screen's requests through BasePresenter.call and turns each reply into view
 * calls. The phone and card handlers treat a missing answer or a false success flag as an error,
 * then call hideErrorFragment after either branch, so any reply that arrives clears an earlier
 * error screen. loadInformationData reports nothing on failure, leaving the agreement links unset.
 */
package com.tallebex.stroyland.android.ui.fragments.delivery.register.person

import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.base.BasePresenter
import com.tallebex.stroyland.android.ui.models.mappers.basket.BasketOrderMapper
import com.tallebex.stroyland.android.ui.models.mappers.information.InformationMapper
import com.tallebex.stroyland.android.ui.models.request.club_card.checkphone.RequestCheckPhoneParams
import com.tallebex.stroyland.android.utils.paper.PaperCache

/**
 * Presenter for the buyer data screen of checkout. Errors are reported with code 0, as in the
 * registration presenters.
 */
class DeliveryPersonFragmentPresenter(baseView: DeliveryPersonFragmentContract.ViewInterface,
                                      val stroylandApi: StroylandApi) :
        BasePresenter<DeliveryPersonFragmentContract.ViewInterface>(baseView), DeliveryPersonFragmentContract.Presenter {

    init {
        // Injection runs in init, before any load method can use the injected members.
        StroylandApp.mainComponent.inject(this)
    }

    /**
     * Loads the information pages (name and site path) and hands the ones the agreement texts link
     * to over to the view, picked by their names.
     */
    override fun loadInformationData() {
        call(stroylandApi.getInformationList({ b ->
            val data = b.answer?.requestInformation
            if (data != null && data.success) {
                InformationMapper.map(data.data.rows).forEach {
                    // Names are lowercased before matching and when takes the first fitting
                    // branch, so a page matching two groups sets only the first link, a page
                    // matching none is skipped, and two pages matching one group call that setter
                    // twice, the later one last.
                    val name = it.name.lowercase()
                    when {
                        name.contains("персональн") || name.contains("конфиденц") -> view?.setPrivacyPolicyLink(it.name, it.link)
                        name.contains("продаж") -> view?.setProductSellingPolicyLink(it.name, it.link)
                        name.contains("возврат") -> view?.setReturnPolicyLink(it.name, it.link)
                    }
                }
            }
        }, { message, code, b -> }))
    }

    override fun checkPhoneNumber(phone: String) {
        val params = RequestCheckPhoneParams(phone)
        call(stroylandApi.checkClubCardPhone(params, { b ->
            if (b.answer?.responseCheckPhone?.success != true) {
                // A server-side failure passes the error's name, or empty text, with code 0;
                // request failures come through the second lambda with their own message and code.
                view?.onCheckPhoneError(b.answer?.responseCheckPhone?.error?.name ?: "", 0)
            } else {
                view?.onCheckPhoneSuccess(b.answer.responseCheckPhone.data.isRegister)
            }
            view?.hideErrorFragment()
        }, { message, code, b ->
            view?.onCheckPhoneError(message, code)
        }))
    }

    override fun loadCardInfo() {
        call(stroylandApi.cardInfo({ b ->
            if (b.answer?.responseCardInfo?.success != true) {
                view?.onLoadCardInfoError(b.answer?.responseCardInfo?.error?.name ?: "", 0)
            } else {
                // Outer success covers the request; the inner flag tells whether a card exists.
                if (b.answer.responseCardInfo.data.success) {
                    // The card is cached in PaperCache before the view receives it.
                    val card = BasketOrderMapper.mapClubCard(b.answer.responseCardInfo.data)
                    PaperCache.instance.saveClubCard(card)
                    view?.onLoadCardInfoSuccess(card)
                } else {
                    view?.onLoadCardInfoSuccess(null)
                }
            }
            view?.hideErrorFragment()
        }, { message, code, b ->
            view?.onLoadCardInfoError(message, code)
        }))
    }
}
