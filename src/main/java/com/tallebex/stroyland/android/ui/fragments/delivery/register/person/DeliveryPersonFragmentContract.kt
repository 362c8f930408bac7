package com.tallebex.stroyland.android.ui.fragments.delivery.register.person

import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.mvp.ErrorViewInterface
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard

/**
 * Contract for the buyer data screen of checkout: phone check, club card info and the links of
 * the agreement texts.
 */
interface DeliveryPersonFragmentContract {

    interface ViewInterface : ExtendedView, ErrorViewInterface {
        fun onCheckPhoneSuccess(isRegister: Boolean)
        fun onCheckPhoneError(errorMessage: String, errorCode: Int)

        /**
         * A null card means the request succeeded but no card is found for the user.
         */
        fun onLoadCardInfoSuccess(card: UiClubCard?)
        fun onLoadCardInfoError(errorMessage: String, errorCode: Int)

        fun onSignUpSuccess()
        fun onSignUpError(errorMessage: String, errorCode: Int)

        // Links of the agreement texts: a name and a path on the site
        fun setPrivacyPolicyLink(nameLink: String, link: String)
        fun setProductSellingPolicyLink(nameLink: String, link: String)
        fun setReturnPolicyLink(nameLink: String, link: String)
    }

    interface Presenter {
        fun loadInformationData()
        fun checkPhoneNumber(phone: String)
        fun loadCardInfo()
    }
}
