/*
 * Receives Huawei push messages and new tokens, but both handlers only pass them to the base
 * service.
 */
package com.tallebex.stroyland.android.utils.hms

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

class StroylandHmsMessagingService : HmsMessageService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
    }
}
