/*
 * Tests the profile tab's log-in forms. Phone log-in goes through signIn; e-mail log-in goes
 * through page 1 of the log-in pager. It also checks the local and server-side errors the forms
 * report. Success is read both on screen and from PaperCache, which holds the signed-in flag and
 * the session token.
 */
package com.tallebex.stroyland.android.auth

import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.signIn
import com.tallebex.stroyland.android.typeInto
import com.tallebex.stroyland.android.ui.fragments.authorization.AuthorizationFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email.EmailLoginFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone.PhoneLoginFragment
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragment
import com.tallebex.stroyland.android.utils.CustomViewPager
import com.tallebex.stroyland.android.utils.paper.PaperCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Log in by phone and by e-mail, and the wrong input the forms check. */
class LogInTest : AppTest() {

    /**
     * Beyond the profile being on screen, the session must be saved: the flag set and a non-empty
     * token.
     */
    @Test fun logInByPhoneShowsTheProfileAndKeepsTheUserSignedIn() {
        signIn(openMain())
        assertTrue(PaperCache.instance.isAuthorization)
        assertTrue(!PaperCache.instance.sessionToken.isNullOrEmpty())
    }

    /**
     * The e-mail form is page 1 of the pager inside AuthorizationFragment, and setting currentItem
     * shows it directly. Returns the activity and the form's view.
     */
    private fun emailForm(): Pair<com.tallebex.stroyland.android.ui.activities.main.MainActivity, android.view.View> {
        val main = openMain()
        profileTab(main)
        waitShown(main, AuthorizationFragment::class.java).findViewById<CustomViewPager>(R.id.login_view_pager).currentItem = 1
        return main to waitShown(main, EmailLoginFragment::class.java)
    }

    /**
     * The same account also logs in by e-mail with its password, and the profile then shows its
     * name and e-mail.
     */
    @Test fun logInByEmailShowsTheProfile() {
        val (main, form) = emailForm()
        typeInto(form, R.id.login_email_edit_text, "ivan@example.ru")
        typeInto(form, R.id.login_email_password_edit_text, "123456")
        tap(form, R.id.login_button)
        val profile = waitShown(main, ProfileFragment::class.java)
        assertTrue(waitFor { texts(profile).containsAll(listOf("Иван Иванов", "ivan@example.ru")) })
    }

    /**
     * Runs the checks in order on one form. A malformed e-mail and an empty password are caught
     * locally and shown in the hint line. A wrong password passes the local checks, and the server
     * refuses it with an alert. The phone form then rejects a number that is too short. None of
     * these steps may leave the user signed in.
     */
    @Test fun wrongInputIsRefusedWithItsMessage() {
        val (main, form) = emailForm()
        typeInto(form, R.id.login_email_edit_text, "ivan@")
        typeInto(form, R.id.login_email_password_edit_text, "123456")
        tap(form, R.id.login_button)
        // hint returns an empty string when the hint line is hidden, so a missing error fails this
        // comparison rather than passing silently.
        assertEquals(main.getString(R.string.error_invalid_email), hint(form, R.id.tv_login_email_hint_error_field))
        typeInto(form, R.id.login_email_edit_text, "ivan@example.ru")
        typeInto(form, R.id.login_email_password_edit_text, "")
        tap(form, R.id.login_button)
        assertEquals(main.getString(R.string.error_empty_field), hint(form, R.id.tv_login_email_hint_error_field))
        typeInto(form, R.id.login_email_password_edit_text, "654321")
        tap(form, R.id.login_button)
        waitAlert("Неверный логин или пароль")
        val phone = waitShown(main, PhoneLoginFragment::class.java)
        typeInto(phone, R.id.login_phone_edit_text, "8900")
        typeInto(phone, R.id.login_phone_password_edit_text, "123456")
        tap(phone, R.id.login_button)
        // The phone form shows its error under the same hint id that the e-mail form uses.
        assertEquals(main.getString(R.string.error_invalid_phone), hint(phone, R.id.tv_login_email_hint_error_field))
        assertTrue(!PaperCache.instance.isAuthorization)
    }
}
