/*
 * Declares the two sides of the club card hub. The presenter takes load, phone check and unbind
 * requests. The view receives a success and an error callback for each, on top of the ExtendedView
 * and ErrorView members.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.main

import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard

interface ClubCardMainContract {
    interface Presenter {
        /**
         * isDismissCard defaults to false. The fragment passes true only from its unbind row.
         */
        fun loadCardInfo(isDismissCard : Boolean = false)
        fun loadCardInfoForAuthUser(phone : String)
        fun checkPhoneNumber(phone : String)
        fun dismissClubCard()
    }
    interface ViewInterface : ExtendedView, ErrorView {
        fun onLoadCardInfoSuccess(response : UiClubCard?)
        fun onLoadCardInfoError(errorMessage : String, errorCode : Int)
        fun showDismissDialog(cardNumber: String)
        fun onCheckPhoneSuccess(isRegister: Boolean)
        fun onCheckPhoneError(errorMessage: String, errorCode: Int)
        fun hideErrorFragment()
        fun onDismissClubCardSuccess()
        fun onDismissClubCardError(errorMessage: String, errorCode: Int)
    }
}
