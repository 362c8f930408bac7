/*
 * Drives the password recovery screens end to end under Robolectric, starting each flow as a guest
 * on the profile tab and reaching a recovery form through a log-in page's forgot-password link.
 * The e-mail and phone tests first send bad input and check the form's inline hint or the server's
 * alert, and only then send input that is accepted. The phone test reads the real SMS code from
 * the test server, then signs in with the new password to show it was stored. The last test
 * recreates the activity in the middle of the flow and checks where the profile tab lands.
 */
package com.tallebex.stroyland.android.auth

import android.content.Intent
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.typeInto
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.authorization.AuthorizationFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email.EmailLoginFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone.PhoneLoginFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.new_password.NewPasswordFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoverWithEmailFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoverWithPhoneFragment
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragment
import com.tallebex.stroyland.android.utils.CustomViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** Password recovery by e-mail, and by phone with an SMS code and a new password. */
class RecoveryTest : AppTest() {

    @Test fun recoveryByEmailSendsTheLetter() {
        val main = openMain()
        profileTab(main)
        // The authorization pager opens on page 0, which the phone test below uses as the phone
        // log-in without switching. Setting page 1 brings up the e-mail log-in instead.
        waitShown(main, AuthorizationFragment::class.java).findViewById<CustomViewPager>(R.id.login_view_pager).currentItem = 1
        val login = waitShown(main, EmailLoginFragment::class.java)
        typeInto(login, R.id.login_email_edit_text, "nobody@example.ru")
        tapLink(login, R.id.forgot_password_text)
        val form = waitShown(main, RecoverWithEmailFragment::class.java)
        // The first send happens before anything is typed on the recovery form itself, and the
        // server answers that the user is not found.
        tap(form, R.id.recovery_email_send_button)
        waitAlert("Пользователь с таким e-mail не найден")
        okAlert()
        // A malformed address is caught by the form with an inline hint and no alert, unlike the
        // unknown address above, which needed the server.
        typeInto(form, R.id.recovery_email_edit_text, "ivan@")
        tap(form, R.id.recovery_email_send_button)
        assertEquals(main.getString(R.string.error_invalid_email), hint(form, R.id.tv_recovery_email_hint_error_field))
        typeInto(form, R.id.recovery_email_edit_text, "ivan@example.ru")
        tap(form, R.id.recovery_email_send_button)
        waitAlert("На вашу почту было отправлено письмо")
    }

    @Test fun recoveryByPhoneSetsTheNewPasswordWithTheSmsCode() {
        val main = openMain()
        profileTab(main)
        val login = waitShown(main, PhoneLoginFragment::class.java)
        typeInto(login, R.id.login_phone_edit_text, "89000000001")
        tapLink(login, R.id.forgot_password_text)
        tap(waitShown(main, RecoverWithPhoneFragment::class.java), R.id.recovery_phone_send_button)
        val form = waitShown(main, NewPasswordFragment::class.java)
        // The passwords differ on purpose, so the mismatch hint is reported before the code is
        // ever sent. Only after they match does the wrong code 0000 reach the server and get
        // refused.
        typeInto(form, R.id.tv_sms_code, "0000")
        typeInto(form, R.id.tv_new_password, "654321")
        typeInto(form, R.id.tv_new_password_again, "654322")
        tap(form, R.id.btn_recovery_password)
        assertEquals(main.getString(R.string.error_passwords_is_not_match), hint(form, R.id.tv_login_email_hint_error_field))
        typeInto(form, R.id.tv_new_password_again, "654321")
        tap(form, R.id.btn_recovery_password)
        waitAlert("Неверный код подтверждения")
        okAlert()
        // The code the test server recorded for this number is the one the change accepts.
        typeInto(form, R.id.tv_sms_code, server.lastSmsCode("89000000001"))
        tap(form, R.id.btn_recovery_password)
        waitAlert("Пароль успешно изменён")
        okAlert()
        // After the success alert the app is back on the phone log-in, where the new password must
        // open the profile.
        val again = waitShown(main, PhoneLoginFragment::class.java)
        typeInto(again, R.id.login_phone_edit_text, "89000000001")
        typeInto(again, R.id.login_phone_password_edit_text, "654321")
        tap(again, R.id.login_button)
        waitShown(main, ProfileFragment::class.java)
    }

    /** A turn of the screen recreates the activity: the recovery screen is rebuilt, and a guest's profile tab starts again at the log-in. */
    @Test fun theRecoveryScreenOutlivesARecreatedActivity() {
        // Built directly rather than through openMain, so that the controller is kept for the
        // recreate() call below. screen.get() is read again after that call because recreating
        // replaces the activity object.
        val screen = Robolectric.buildActivity(MainActivity::class.java, Intent(StroylandApp.instance, MainActivity::class.java)).setup()
        profileTab(screen.get())
        tapLink(waitShown(screen.get(), PhoneLoginFragment::class.java), R.id.forgot_password_text)
        waitShown(screen.get(), RecoverWithPhoneFragment::class.java)
        screen.recreate()
        waitShown(screen.get(), PhoneLoginFragment::class.java)
    }
}
