package com.tallebex.stroyland.android.info

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.RemoteMessage
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.about_application.AboutApplicationFragment
import com.tallebex.stroyland.android.ui.fragments.about_market.AboutMarketFragment
import com.tallebex.stroyland.android.ui.fragments.about_market.transport.TransportFragment
import com.tallebex.stroyland.android.ui.fragments.information.InformationFragment
import com.tallebex.stroyland.android.ui.fragments.information.WebViewInformationFragment
import com.tallebex.stroyland.android.ui.fragments.more.MoreFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question.QuestionFragment
import com.tallebex.stroyland.android.ui.fragments.solutions.main.SolutionMainFragment
import com.tallebex.stroyland.android.ui.fragments.solutions.section_list.SolutionListFragment
import com.tallebex.stroyland.android.ui.fragments.solutions.sections.SolutionsFragment
import com.tallebex.stroyland.android.utils.service.StroylandFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The push notification (JOBS §1). */
class InfoTest : AppTest() {

    private fun more(main: MainActivity) = navigate<MoreFragment>(main, Screens.Companion.MoreScreen())

    private fun tapRow(list: RecyclerView) {
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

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
