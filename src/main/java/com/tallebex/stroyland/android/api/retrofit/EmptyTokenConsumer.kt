/*
 * Ignores each token response; subscribing with it starts a token call whose results
 * CallbackWrapper handles elsewhere.
 */
package com.tallebex.stroyland.android.api.retrofit

import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.token.get_token.TokenResponse
import io.reactivex.functions.Consumer

object EmptyTokenConsumer : Consumer<BaseResponse<TokenResponse>> {
    override fun accept(t: BaseResponse<TokenResponse>) {
    }
}
