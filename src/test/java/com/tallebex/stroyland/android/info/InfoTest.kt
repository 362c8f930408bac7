/*
 * Tests the "More" menu and the pages under it, the error overlay and the push notification. Most
 * tests start with openMore and step through screens with tapTo, which waits out the click
 * throttle and then waits for the named fragment. Links that leave the app are checked through
 * nextStarted, and web pages are checked by the address their WebView last loaded. The push test
 * needs no activity: it calls the messaging service directly and reads the notification manager's
 * shadow.
 */
package com.tallebex.stroyland.android.info

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.auth.waitAlert
import com.tallebex.stroyland.android.home.allTexts
import com.tallebex.stroyland.android.home.homeShown
import com.tallebex.stroyland.android.home.tapRow
import com.tallebex.stroyland.android.home.waitShown
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.utils.paper.PaperPref
import com.tallebex.stroyland.android.utils.service.StroylandFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The "More" menu, information pages, about the app, the error overlay and the push notification. */
class InfoTest : AppTest() {

    /**
     * Social row 1 is Telegram, and tapping it starts an intent whose data is the network's link.
     */
    @Test fun theMoreMenuShowsTheSocialNetworksAndOpensTheFaqPage() {
        val main = openMore()
        val more = main.homeShown()!!.requireView()
        assertTrue(waitFor { allTexts(more).containsAll(listOf("ВКонтакте", "Телеграм")) })
        tapRow(more.findViewById(R.id.more_social_recyclerview), 1, R.id.social_container)
        assertEquals("https://t.me/example", nextStarted(main).data.toString())

        // The FAQ page loads the path "faq/" under the mock server's base URL.
        val page = tapTo(main, R.id.more_faq, "WebViewInformationFragment")
        assertTrue(allTexts(page).contains("Вопросы и ответы"))
        assertEquals(server.url() + "faq/", webPage(page))
    }

    @Test fun anInformationPageOfTheListOpensInAWebView() {
        val main = openMore()
        val info = tapTo(main, R.id.more_information, "InformationFragment")
        val list = info.findViewById<RecyclerView>(R.id.information_recyclerview)
        // All three entries must be bound before their titles are read.
        assertTrue(waitFor { list.adapter!!.itemCount == 3 })
        assertTrue(allTexts(info).containsAll(listOf("О компании", "Доставка и оплата", "Гарантия и возврат")))
        // Row 1 is "Доставка и оплата", so the expected web address ends in "dostavka/".
        tapRow(list, 1, R.id.info_container)
        waitShown(main, "WebViewInformationFragment")
        val page = main.homeShown()!!.requireView()
        assertTrue(allTexts(page).contains("Доставка и оплата"))
        assertEquals(server.url() + "dostavka/", webPage(page))
    }

    @Test fun aboutTheAppShowsTheVersionOpensThePrivacyPolicyAndSwitchesTheServer() {
        val main = openMore()
        val about = tapTo(main, R.id.more_about_application, "AboutApplicationFragment")
        assertTrue(allTexts(about).contains("Версия 2.6.5.1 (2651)"))
        // A long click copies the version without the "Версия " prefix, as the clipboard check
        // below shows, and raises a toast.
        about.findViewById<View>(R.id.tv_version).performLongClick()
        assertEquals("Версия скопирована", ShadowToast.getTextOfLatestToast())
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("2.6.5.1 (2651)", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Choosing server 1 in the spinner raises the restart confirmation.
        about.findViewById<Spinner>(R.id.spinner_servers).setSelection(1)
        waitAlert("Приложение перезапустится с выбранным сервером")
        // The yes button is found by its text rather than by its id, so the check does not depend
        // on which of the two buttons holds it.
        val yes = listOf(R.id.positiveButton, R.id.negativeButton).map { ShadowDialog.getLatestDialog().findViewById<View>(it) }
            .first { allTexts(it).contains(main.getString(R.string.yes)) }
        yes.findViewById<View>(R.id.fl_button).performClick()
        // Confirming writes the chosen base URL, and the restarted activity carries
        // FLAG_ACTIVITY_CLEAR_TASK; the bitwise and keeps only that flag.
        assertEquals("https://store.example", PaperPref.baseUrl)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, nextStarted(main).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Points the app back at the mock server before the privacy-policy step.
        PaperPref.baseUrl = server.url()

        settle(700)
        (about.findViewById<ViewGroup>(R.id.ripple_privacy_policy)).getChildAt(0).performClick()
        waitShown(main, "WebViewPrivacyPolicyFragment")
        // The policy page opens on the store host with MOBILE_APP_VIEW=Y appended.
        assertEquals("https://store.example/privacy-policy/?MOBILE_APP_VIEW=Y", webPage(main.homeShown()!!.requireView()))
    }

    @Test fun aFailedRequestOffersToCallSupportToOpenTheSiteAndToRetry() {
        val main = openMore()
        // The server is stopped before the information screen loads, so its first request fails
        // and the error overlay appears.
        server.stop()
        val info = tapTo(main, R.id.more_information, "InformationFragment")
        // The safe call with == true keeps polling while the overlay is not yet in the view tree.
        assertTrue(waitFor { info.findViewById<View>(R.id.error_fragment_main_layout)?.isShown == true })
        assertTrue(allTexts(info).contains("Нет соединения с сервером"))
        info.findViewById<View>(R.id.error_fragment_phone_layout).performClick()
        // The phone link starts a dial intent with a tel: address.
        assertEquals("tel:80000000000", nextStarted(main).data.toString())
        info.findViewById<View>(R.id.error_fragment_site_link).performClick()
        assertEquals("https://shop.example", nextStarted(main).data.toString())
        info.findViewById<View>(R.id.error_fragment_reply_button).performClick()
        // the failed request goes out again; the overlay waits for it
        assertTrue(info.findViewById<View>(R.id.error_fragment_progressbar).isShown)
        assertTrue(!info.findViewById<View>(R.id.error_fragment_reply_layout).isShown)
    }

    @Test fun aPushMessageBecomesANotificationThatOpensTheMainScreen() {
        // The service is built by Robolectric and fed one message directly, with no Firebase
        // delivery involved.
        val service = Robolectric.buildService(StroylandFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // The notification's title comes from the "number" key, as the check on contentTitle
            // below expects.
            putString("number", "Заказ 1001")
            putString("content", "Заказ собран")
            putString("body", "Заказ собран и ждёт вас")
        }))
        val manager = StroylandApp.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if no notification was posted, or if more than one was.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Заказ 1001", shadowOf(posted).contentTitle)
        // The notification's content intent must target MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)
    }
}
