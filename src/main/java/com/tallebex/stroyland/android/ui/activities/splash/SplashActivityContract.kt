/*
 * Defines the splash handshake: the presenter fetches a token and the minimal version. The view
 * reacts through the token success, failure or error callbacks, and through updateRequired or
 * noUpdateRequired.
 */
package com.tallebex.stroyland.android.ui.activities.splash

import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.token.get_token.TokenResponse
import com.tallebex.stroyland.android.base.ExtendedView
import io.reactivex.Single

interface SplashActivityContract {
    interface Presenter {
        fun getMinimalVersion()
        fun getToken()
    }

    interface ViewInterface : ExtendedView {
        fun onGetTokenSuccess()
        fun onGetTokenFailure()
        /**
         * The failed request is handed to the view along with the message and code.
         */
        fun onGetTokensError(errorMessage: String, errorCode: Int, request: Single<BaseResponse<TokenResponse>>)
        fun updateRequired(minimalVersion : String)
        fun noUpdateRequired()
    }
}
