/*
 * Ignores each refresh-token response, so a refresh call can be subscribed while CallbackWrapper
 * handles results through its own callbacks.
 */
package com.tallebex.stroyland.android.api.retrofit

import com.tallebex.stroyland.android.api.response.base.BaseResponse
import com.tallebex.stroyland.android.api.response.token.refresh.RefreshTokenResponse
import io.reactivex.functions.Consumer

object EmptyRefreshConsumer : Consumer<BaseResponse<RefreshTokenResponse>> {
    override fun accept(response: BaseResponse<RefreshTokenResponse>) {

    }
}
