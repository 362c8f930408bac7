/*
 * Defines the contract between the profile screen and its presenter. The presenter exposes the
 * requests, and the view gets a success and an error callback for each kind of result.
 */
package com.tallebex.stroyland.android.ui.fragments.profile

import com.tallebex.stroyland.android.api.response.authorization.user_data.UserData
import com.tallebex.stroyland.android.base.ErrorView
import com.tallebex.stroyland.android.base.ExtendedView
import com.tallebex.stroyland.android.ui.models.request.token.get_token.RequestTokenItem
import com.tallebex.stroyland.android.ui.models.ui.UiClubCard

interface ProfileFragmentContract {

    /**
     * Each error callback carries a message and a code; ProfileFragment acts on them only while
     * its view is alive.
     */
    interface ViewInterface : ExtendedView, ErrorView {
        fun hideErrorFragment()
        fun onGetUserDataSuccess(data: UserData)
        fun onGetUserDataError(errorMessage: String, errorCode: Int)
        fun onCheckPhoneSuccess(isRegister: Boolean)
        fun onCheckPhoneError(errorMessage: String, errorCode: Int)
        fun onGetTokenSuccess()
        fun onGetTokensError(errorMessage: String, errorCode: Int)
        fun onLoadCardInfoSuccess(response: UiClubCard?)
        fun onLoadCardInfoError(errorMessage: String, errorCode: Int)
    }

    interface Presenter {
        fun loadUserData()
        /**
         * Pairs with onCheckPhoneSuccess, whose isRegister picks the ClubCardDialog variant shown
         * by ProfileFragment.
         */
        fun checkPhoneNumber(phone: String)
        fun getToken(data: RequestTokenItem)
        fun loadCardInfo()
        fun loadCardInfoForAuthUser(phone: String)
    }
}
