/*
 * Tests the signed-in profile. It covers the rows that lead to orders, the club card, notification
 * settings and log out, as well as the personal data and password forms. Each test starts from
 * signIn. Screens that have no row tapped here are opened through the profile tab's container
 * router. The tests of saved data keep the activity controller, so they can destroy the activity,
 * reopen the app and check what comes back from the server.
 */
package com.tallebex.stroyland.android.auth

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.signIn
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone.PhoneLoginFragment
import com.tallebex.stroyland.android.ui.fragments.change_password.ChangePasswordFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.attach.CardAttachFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.info.ClubCardInfoFragment
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment
import com.tallebex.stroyland.android.ui.fragments.orders.OrdersFragment
import com.tallebex.stroyland.android.ui.fragments.personal_info.PersonalInfoFragment
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragment
import com.tallebex.stroyland.android.utils.paper.PaperCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The profile and its links, personal data, password change, log out. */
class ProfileTest : AppTest() {

    private fun signedIn(): MainActivity = openMain().also { signIn(it) }

    /**
     * Pushes the screen onto the profile tab's own router, so it appears under that tab. The tab
     * fragment must already exist under profileTabName, or the cast fails.
     */
    private fun navigate(main: MainActivity, screen: SupportAppScreen) =
        (main.supportFragmentManager.findFragmentByTag(Screens.profileTabName) as ContainerFragment).router.navigateTo(screen)

    @Test fun theProfileShowsTheUserAndOpensTheOrders() {
        val main = signedIn()
        val profile = waitShown(main, ProfileFragment::class.java)
        assertTrue(texts(profile).contains("ivan@example.ru"))
        tap(profile, R.id.layout_ql_orders)
        waitShown(main, OrdersFragment::class.java)
    }

    /**
     * Tapping the club card row opens a dialog. Accepting leads to the attach form, which takes
     * the user's phone as it is. The SMS code comes from the server's record for that phone. After
     * the code is accepted, the same row opens the card info showing the attached number.
     */
    @Test fun theClubCardRowOffersToAttachACardToMyPhone() {
        val main = signedIn()
        val profile = waitShown(main, ProfileFragment::class.java)
        assertTrue(waitFor { texts(profile).contains("ivan@example.ru") })
        tap(profile, R.id.layout_club_card)
        // Takes the last showing dialog that has the club card title, so any other dialog on
        // screen is ignored.
        fun cardDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.club_card_dialog_title) != null }
        assertTrue(waitFor { cardDialog() != null })
        val dialog = cardDialog()!!
        assertTrue(dialog.findViewById<TextView>(R.id.club_card_dialog_title).text.isNotEmpty())
        dialog.findViewById<View>(R.id.club_card_accept_button).performClick()
        // the form takes my phone as it is and sends the SMS code; with it the demo card attaches
        val form = waitShown(main, CardAttachFragment::class.java)
        assertTrue(waitFor { form.findViewById<View>(R.id.sms_layout).isShown })
        form.findViewById<EditText>(R.id.attach_card_sms_edit_text).setText(server.lastSmsCode("89000000001"))
        form.findViewById<View>(R.id.accept_button).performClick()
        tap(waitShown(main, ProfileFragment::class.java), R.id.layout_club_card)
        assertEquals("7000000000001", waitShown(main, ClubCardInfoFragment::class.java).findViewById<TextView>(R.id.card_number_textview).text.toString())
    }

    /**
     * This row leaves the app: the intent it starts must ask for the system's app notification
     * settings.
     */
    @Test fun notificationsOpenTheAppsNotificationSettings() {
        val main = signedIn()
        tap(waitShown(main, ProfileFragment::class.java), R.id.layout_ql_notice)
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted(main).action)
    }

    /**
     * The form checks input locally first. An empty name and a short phone number each set an
     * error on their input layout. A valid name and phone are saved, and a success alert appears.
     */
    @Test fun personalDataChangesReachTheServer() {
        // The controller is kept so this activity can be paused, stopped and destroyed before a
        // new one is opened.
        val app = Robolectric.buildActivity(MainActivity::class.java).setup() // closed below, as the user leaves the app
        val main = app.get().also { signIn(it) }
        navigate(main, Screens.Companion.PersonalInfoScreen())
        val form = waitShown(main, PersonalInfoFragment::class.java)
        val name = form.findViewById<EditText>(R.id.name_edit_text)
        assertTrue(waitFor { name.text.toString() == "Иван Иванов Иванович" })
        name.setText("")
        tap(form, R.id.save_button)
        assertEquals(main.getString(R.string.error_empty_field),
            form.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.name_input_layout).error)
        name.setText("Пётр Петров Петрович")
        form.findViewById<EditText>(R.id.phone_edit_text).setText("903111")
        tap(form, R.id.save_button)
        assertEquals(main.getString(R.string.error_invalid_phone),
            form.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.phone_input_layout).error)
        form.findViewById<EditText>(R.id.phone_edit_text).setText("9000000001")
        tap(form, R.id.save_button)
        waitAlert("Данные изменены успешно")
        // after a restart the profile, rebuilt from the server, shows the name as typed
        app.pause().stop().destroy()
        val again = openMain().also { profileTab(it) }
        val shown = waitShown(again, ProfileFragment::class.java).findViewById<TextView>(R.id.profile_name)
        // Waits until the profile is filled in before reading it. trim allows for spacing around
        // the name.
        assertTrue(waitFor { shown.text.isNotBlank() })
        assertEquals("Пётр Петров Петрович", shown.text.trim())
    }

    /**
     * Ticking the opt-client box makes the goal picker available. Each goal is picked from the
     * popup and saved, with its own alert, so the server receives two updates in turn. Only the
     * last goal must come back after the restart.
     */
    @Test fun anOptClientsNewGoalReachesTheServer() {
        val app = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = app.get().also { signIn(it) }
        navigate(main, Screens.Companion.PersonalInfoScreen())
        val form = waitShown(main, PersonalInfoFragment::class.java)
        assertTrue(waitFor { form.findViewById<EditText>(R.id.name_edit_text).text.isNotEmpty() })
        tap(form, R.id.opt_client_checkbox)
        for (goal in listOf("Строительство и ремонт для себя", "Другое")) {
            tap(form, R.id.opt_goal_layout)
            val popup = ShadowPopupMenu.getLatestPopupMenu()
            val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == goal }
            // The popup is reached through its shadow, and its listener is called directly with
            // the item whose title matches.
            shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
            tap(form, R.id.save_button)
            waitAlert("Данные изменены успешно")
            // Closing the alert before the next save makes the next waitAlert read the new dialog,
            // not this one.
            okAlert()
        }
        // after a restart the form, filled from the server's data, shows the goal chosen last
        app.pause().stop().destroy()
        val again = openMain().also { profileTab(it) }
        val name = waitShown(again, ProfileFragment::class.java).findViewById<TextView>(R.id.profile_name)
        // The profile name is awaited first, so the server's data has arrived before the form is
        // opened again.
        assertTrue(waitFor { name.text.isNotBlank() })
        navigate(again, Screens.Companion.PersonalInfoScreen())
        val goal = waitShown(again, PersonalInfoFragment::class.java).findViewById<TextView>(R.id.opt_goal_textview)
        assertTrue("goal: ${goal.text}", waitFor { goal.text.toString() == "Другое" })
    }

    /**
     * The checks run in this order. A repeat that does not match is caught locally on the new
     * password layout. A wrong current password reaches the server and comes back as an alert.
     * With the right current password the change succeeds.
     */
    @Test fun thePasswordChangesWithTheRightCurrentOne() {
        val main = signedIn()
        navigate(main, Screens.Companion.ChangePasswordScreen())
        val form = waitShown(main, ChangePasswordFragment::class.java)
        form.findViewById<EditText>(R.id.current_password_edit_text).setText("000000")
        form.findViewById<EditText>(R.id.new_password_text).setText("654321")
        form.findViewById<EditText>(R.id.repeat_password_text).setText("654320")
        tap(form, R.id.bChangePass)
        assertEquals(main.getString(R.string.error_passwords_is_not_match),
            form.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.new_password_layout).error)
        form.findViewById<EditText>(R.id.repeat_password_text).setText("654321")
        tap(form, R.id.bChangePass)
        waitAlert("Неверный текущий пароль")
        okAlert()
        form.findViewById<EditText>(R.id.current_password_edit_text).setText("123456")
        tap(form, R.id.bChangePass)
        waitAlert("Пароль изменен успешно")
    }

    /**
     * The row with id layout_faq logs the user out: the phone log-in form returns, and the
     * signed-in flag is cleared.
     */
    @Test fun logOutReturnsToTheLogInForm() {
        val main = signedIn()
        tap(waitShown(main, ProfileFragment::class.java), R.id.layout_faq)
        waitShown(main, PhoneLoginFragment::class.java)
        assertFalse(PaperCache.instance.isAuthorization)
    }
}
