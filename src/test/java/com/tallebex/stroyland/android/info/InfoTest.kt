package com.tallebex.stroyland.android.info

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.utils.service.StroylandFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The push notification (JOBS §1). */
class InfoTest : AppTest() {

    @Test fun aPushMessageBecomesANotificationThatOpensTheMainScreen() {
        val service = Robolectric.buildService(StroylandFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("number", "Заказ 1001")
            putString("content", "Заказ собран")
            putString("body", "Заказ собран и ждёт вас")
        }))
        val manager = StroylandApp.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Заказ 1001", shadowOf(posted).contentTitle)
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)
    }
}
