/*
 * Walks the registration forms under Robolectric, starting from a guest's phone log-in on the
 * profile tab. registration() opens the registration screen, whose pager holds the private-person
 * form on page 0 and the legal-entity form on page 1. Each form test ticks the agreement box and
 * then submits with one fault at a time, checking the form's single hint text after each submit.
 * It ends with the server's alerts for an e-mail that is taken and one that is accepted. The last
 * test follows the two links under the private form into the web view fragment and checks the URL
 * it loads.
 */
package com.tallebex.stroyland.android.auth

import android.view.View
import android.webkit.WebView
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.shownFragment
import com.tallebex.stroyland.android.typeInto
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.authorization.WebViewPrivacyPolicyFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone.PhoneLoginFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.RegistrationFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity.EntityRegistrationFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragment
import com.tallebex.stroyland.android.utils.CustomViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Registration as a private person and as a legal entity; privacy policy and club FAQ. */
class RegistrationTest : AppTest() {

    /**
     * Returns the registration fragment's view so that a caller can switch its pager. The form
     * fragments inside it are waited for separately.
     */
    private fun registration(main: MainActivity): View {
        profileTab(main)
        tap(waitShown(main, PhoneLoginFragment::class.java), R.id.registration_button)
        return waitShown(main, RegistrationFragment::class.java)
    }

    @Test fun aPrivatePersonRegistersAfterTheFormIsFilledRight() {
        val main = openMain()
        registration(main)
        val form = waitShown(main, PrivateRegistrationFragment::class.java)
        // The agreement box is ticked once, before the first submit, and stays ticked through
        // every submit below.
        form.findViewById<View>(R.id.private_agree_checkbox).performClick()
        tap(form, R.id.private_registration_button)
        // With every field empty, the first failure reported is an empty field. There is one hint
        // view for the whole form, so each later step fixes one field and checks the next message.
        assertEquals(main.getString(R.string.error_empty_field), hint(form, R.id.tv_hint_error_field))
        typeInto(form, R.id.private_reg_name_edit_text, "Пётр")
        // An address without a domain ending is refused by the form before the phone and password
        // fields are filled.
        typeInto(form, R.id.private_reg_email_edit_text, "petr@example")
        tap(form, R.id.private_registration_button)
        assertEquals(main.getString(R.string.error_invalid_email), hint(form, R.id.tv_hint_error_field))
        typeInto(form, R.id.private_reg_email_edit_text, "ivan@example.ru")
        typeInto(form, R.id.private_reg_phone_edit_text, "89001112233")
        typeInto(form, R.id.private_reg_password_edit_text, "qwerty1")
        typeInto(form, R.id.private_reg_repeat_password_text, "qwerty2")
        tap(form, R.id.private_registration_button)
        assertEquals(main.getString(R.string.error_passwords_is_not_match), hint(form, R.id.tv_hint_error_field))
        typeInto(form, R.id.private_reg_repeat_password_text, "qwerty1")
        tap(form, R.id.private_registration_button)
        // All local checks now pass, so the request reaches the server, which already knows this
        // address. The different address typed next is accepted and named in the success alert.
        waitAlert("Пользователь с таким e-mail уже зарегистрирован")
        okAlert()
        typeInto(form, R.id.private_reg_email_edit_text, "petr@example.ru")
        tap(form, R.id.private_registration_button)
        waitAlert("Регистрация прошла успешно. На ваш email petr@example.ru")
    }

    @Test fun aLegalEntityRegistersWithItsInn() {
        val main = openMain()
        // Page 1 of the registration pager holds the legal-entity form.
        registration(main).findViewById<CustomViewPager>(R.id.registration_view_pager).currentItem = 1
        val form = waitShown(main, EntityRegistrationFragment::class.java)
        form.findViewById<View>(R.id.entity_agree_checkbox).performClick()
        typeInto(form, R.id.entity_reg_company_name_edit_text, "ООО Ромашка")
        // A two-digit INN fails the form's INN check. The ten-digit one typed next passes it.
        typeInto(form, R.id.entity_reg_inn_edit_text, "77")
        tap(form, R.id.entity_registration_button)
        assertEquals(main.getString(R.string.payment_change_invalid_inn), hint(form, R.id.tv_hint_error_field_entity))
        typeInto(form, R.id.entity_reg_inn_edit_text, "7701234567")
        typeInto(form, R.id.entity_reg_contact_name_edit_text, "Сергей")
        typeInto(form, R.id.entity_reg_email_edit_text, "romashka@example.ru")
        typeInto(form, R.id.entity_reg_phone_edit_text, "89002223344")
        typeInto(form, R.id.entity_reg_password_edit_text, "qwerty1")
        typeInto(form, R.id.entity_reg_repeat_password_text, "qwerty1")
        tap(form, R.id.entity_registration_button)
        waitAlert("Регистрация прошла успешно. На ваш email romashka@example.ru")
    }

    @Test fun theRegistrationLinksOpenThePrivacyPolicyAndTheClubFaq() {
        val main = openMain()
        registration(main)
        val form = waitShown(main, PrivateRegistrationFragment::class.java)
        tapLink(form, R.id.tv_processing_personal_data)
        val policy = waitShown(main, WebViewPrivacyPolicyFragment::class.java)
        assertTrue(texts(policy).contains(main.getString(R.string.privacy_policy_title)))
        // The web view loads asynchronously, so the URL last loaded is polled through the
        // Robolectric shadow rather than read once.
        assertTrue(waitFor { shadowOf(policy.findViewById<WebView>(R.id.webview)).lastLoadedUrl?.contains("privacy-policy") == true })
        // Back returns to the registration form, whose view is looked up again before the second
        // link is tapped.
        main.onBackPressed()
        tapLink(waitShown(main, PrivateRegistrationFragment::class.java), R.id.tv_club_card_bonus_program)
        // The same fragment class serves this link too, and it is told apart only by the URL
        // ending. The fragment is looked up inside the poll rather than reusing the earlier policy
        // view.
        assertTrue(waitFor {
            shownFragment<WebViewPrivacyPolicyFragment>(main)?.view?.findViewById<WebView>(R.id.webview)
                ?.let { shadowOf(it).lastLoadedUrl }?.endsWith("/club/faq/") == true
        })
    }
}
