/*
 * Drives the club-card screens of the running app through their views, then checks what the
 * screens, the dialogs and PaperCache hold against the test server's answers. The top-level
 * helpers chain together, and other tests can reuse them as AppTest extensions: clubCardHub taps
 * the home widget to reach the hub, attachForm opens the attach form from the hub, attachByPhone
 * fills that form and confirms it with the SMS code read back from the server, and attachDemoCard
 * chains them to end on the card's info screen. Fragment changes and server answers arrive later,
 * so each step waits on a waitFor condition before reading views. Dialogs are read and tapped
 * through Robolectric's latest dialog only.
 */
package com.tallebex.stroyland.android.clubcard

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.tallebex.stroyland.android.AppTest
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.StroylandApp
import com.tallebex.stroyland.android.shownFragment
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.fragments.club_card.attach.CardAttachFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.block.CardBlockFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.detail.ClubCardDetailFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.edit.ClubCardPersonalDataFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.info.ClubCardInfoFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.main.ClubCardMainFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.registration.ClubCardRegistrationFragment
import com.tallebex.stroyland.android.ui.fragments.main.MainFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question.QuestionFragment
import com.tallebex.stroyland.android.utils.paper.PaperCache
import com.tallebex.stroyland.android.home.openHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The home widget's club-card title opens the card's hub (no card yet). */
fun AppTest.clubCardHub(main: MainActivity): View {
    // The home page's MainFragment must already be shown, because the !! fails the test when it is
    // not.
    shownFragment<MainFragment>(main)!!.requireView().findViewById<View>(R.id.rotateSubTitle).performClick()
    // The fragment transaction does not happen at once, so this waits for the hub before its view
    // is read.
    assertTrue(waitFor { shownFragment<ClubCardMainFragment>(main) != null })
    return shownFragment<ClubCardMainFragment>(main)!!.requireView()
}

/**
 * Opens the attach form from the hub's club_card_layout row and answers that form's root view.
 */
fun AppTest.attachForm(main: MainActivity): View {
    clubCardHub(main).findViewById<View>(R.id.club_card_layout).performClick()
    assertTrue(waitFor { shownFragment<CardAttachFragment>(main) != null })
    return shownFragment<CardAttachFragment>(main)!!.requireView()
}

/** Asks to attach the card of [phone] (ten digits) on the attach [form] and confirms with the SMS code. */
fun AppTest.attachByPhone(form: View, phone: String) {
    // The phone is ten digits with no country prefix, and the SMS lookup below adds the 7 itself:
    // "9000000001" is looked up as "79000000001".
    form.findViewById<EditText>(R.id.phone_edit_text).setText(phone)
    // Without consent the attach request is refused with a dialog, as
    // attachingChecksThePhoneTheConsentAndTheSmsCode shows, so it is ticked before the request.
    form.findViewById<CheckBox>(R.id.club_card_agree_checkbox).isChecked = true
    form.findViewById<View>(R.id.attach_card_button).performClick()
    // The code is read only once the SMS step is shown, that is, after the attach request has
    // reached the server.
    assertTrue(waitFor { form.findViewById<View>(R.id.sms_layout).isShown })
    form.findViewById<EditText>(R.id.attach_card_sms_edit_text).setText(server.lastSmsCode("7$phone"))
    // Returns without waiting: the next screen depends on the card, either back to the hub or a
    // dialog asking for the questionnaire, so each caller waits for its own case.
    form.findViewById<View>(R.id.accept_button).performClick()
}

/** Attaches the demo card by its phone with the SMS code from the hub, which comes back; answers my card's screen. */
fun AppTest.attachDemoCard(main: MainActivity): View {
    // Phone 9000000001 is the one whose card the tests expect as 7000000000001, and which already
    // has a holder's data.
    attachByPhone(attachForm(main), "9000000001")
    assertTrue(waitFor { shownFragment<ClubCardMainFragment>(main) != null })
    // After confirming, the hub is shown again, and it is left to settle before its card row is
    // tapped a second time.
    settle(700)
    // Now that a card is attached, the same club_card_layout row opens the card's info screen
    // instead of the attach form.
    shownFragment<ClubCardMainFragment>(main)!!.requireView().findViewById<View>(R.id.club_card_layout).performClick()
    // This waits on the card number, not just on the fragment, so that callers read owner and
    // bonus fields only after the card data has loaded.
    assertTrue(waitFor {
        shownFragment<ClubCardInfoFragment>(main)?.view?.findViewById<TextView>(R.id.card_number_textview)?.text == "7000000000001"
    })
    return shownFragment<ClubCardInfoFragment>(main)!!.requireView()
}

/** The club card from the home screen's widget, as a guest of the shop. */
class ClubCardTest : AppTest() {

    /**
     * Every test starts from the home page, reached the way the app starts.
     */
    private fun home(): MainActivity {
        val main = openHome() // through the splash, as the app starts
        settle(500)
        return main
    }

    private fun dialogText(): String {
        // Answers "" when no dialog has been shown or the latest one is closed, so waitForDialog
        // keeps polling rather than matching text left in a dismissed dialog.
        val dialog: Dialog = ShadowDialog.getLatestDialog() ?: return ""
        if (!dialog.isShowing) return ""
        // The texts are joined with " | " so a failure message keeps them apart.
        return allTexts(dialog.window!!.decorView).joinToString(" | ")
    }

    /** The texts of a view tree, laid out or not. */
    private fun allTexts(v: View): List<String> = when (v) {
        is ViewGroup -> (0 until v.childCount).flatMap { allTexts(v.getChildAt(it)) }
        is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** Taps the button of the dialog on screen that shows [label]. */
    private fun tapDialog(label: String) {
        // Only the most recent dialog is searched, so the dialog carrying the label must be the
        // last one shown.
        val dialog = ShadowDialog.getLatestDialog()
        // Both button slots are tried. first throws when no visible slot has a text equal to
        // label, which fails the test. The private allTexts used here counts views that are not
        // laid out too.
        val button = listOf(R.id.positiveButton, R.id.negativeButton).map { dialog.findViewById<View>(it) }
            .first { it != null && it.visibility == View.VISIBLE && allTexts(it).contains(label) }
        // The click goes to the fl_button child of the chosen slot, not to the slot itself.
        button.findViewById<View>(R.id.fl_button).performClick()
        // A fixed pause after the tap lets the dialog's action run before the next step.
        settle(700)
    }

    /**
     * Matches by substring, so text may be part of a longer message. The failure message shows
     * what the latest dialog held instead.
     */
    private fun waitForDialog(text: String) =
        assertTrue("no dialog '$text': ${dialogText()}", waitFor { dialogText().contains(text) })

    /**
     * Answers the layout's error text, or null when it has none, so comparing with an expected
     * string fails when no error is set.
     */
    private fun error(form: View, layout: Int) = form.findViewById<TextInputLayout>(layout).error?.toString()

    @Test fun attachingByPhoneWithTheSmsCodeShowsMyCardAndKeepsTheNewToken() {
        val main = home()
        // Both cached values are taken before attaching so the test can tell which of them the
        // attach answer replaced.
        val token = PaperCache.instance.sessionToken
        val clientId = PaperCache.instance.accessToken
        val card = attachDemoCard(main)
        assertEquals("Иван Иванов", card.findViewById<TextView>(R.id.club_card_info_card_owner_txt).text.toString())
        // Bonuses show the number's decimal form, so 350 reads "350.0".
        assertEquals("350.0", card.findViewById<TextView>(R.id.available_bonuses_txt).text.toString())
        assertEquals("40.0", card.findViewById<TextView>(R.id.credit_bonuses_txt).text.toString())
        // A barcode image was drawn for the card, which means the drawable is set.
        assertTrue(card.findViewById<View>(R.id.club_card_info_barcode_img).let { (it as android.widget.ImageView).drawable != null })
        // the attach answer's new token goes where requests read it, not into the client-id slot
        assertNotEquals(token, PaperCache.instance.sessionToken)
        assertEquals(clientId, PaperCache.instance.accessToken)
    }

    /**
     * Walks one form through each check in turn: phone format, consent, empty code, then wrong
     * code.
     */
    @Test fun attachingChecksThePhoneTheConsentAndTheSmsCode() {
        val main = home()
        val form = attachForm(main)
        // Three digits fail the phone check on the form itself, and the error is read right after
        // the click with no wait.
        form.findViewById<EditText>(R.id.phone_edit_text).setText("900")
        form.findViewById<View>(R.id.attach_card_button).performClick()
        assertEquals(main.getString(R.string.error_invalid_phone), error(form, R.id.phone_input_layout))

        // Now the phone is valid but consent is still unticked, so the request stops at the
        // consent dialog.
        form.findViewById<EditText>(R.id.phone_edit_text).setText("9000000001")
        settle(700)
        form.findViewById<View>(R.id.attach_card_button).performClick()
        waitForDialog("Подтвердите обработку персональных данных")
        tapDialog(main.getString(R.string.ok))

        form.findViewById<CheckBox>(R.id.club_card_agree_checkbox).isChecked = true
        form.findViewById<View>(R.id.attach_card_button).performClick()
        assertTrue(waitFor { form.findViewById<View>(R.id.sms_layout).isShown })
        // Accepting with an empty code field sets an empty-field error and sends nothing.
        form.findViewById<View>(R.id.accept_button).performClick()
        assertEquals(main.getString(R.string.error_empty_field), error(form, R.id.attach_card_sms_input_layout))
        // Picks whichever of the two codes differs from the real one, so the wrong code never
        // matches by chance: if the server's code is "1111", "2222" is sent.
        val wrong = if (server.lastSmsCode("79000000001") == "1111") "2222" else "1111"
        form.findViewById<EditText>(R.id.attach_card_sms_edit_text).setText(wrong)
        settle(700)
        form.findViewById<View>(R.id.accept_button).performClick()
        waitForDialog("Неправильный код подтверждения, попробуйте снова")
        // After a wrong code the attach form stays on screen.
        assertTrue(shownFragment<CardAttachFragment>(main) != null)
    }

    @Test fun attachingAnUnknownCardNumberSaysSo() {
        val main = home()
        val form = attachForm(main)
        // radio_card switches the form from the phone to the card number.
        form.findViewById<RadioButton>(R.id.radio_card).isChecked = true
        form.findViewById<EditText>(R.id.card_number_edit_text).setText("7000000009999")
        form.findViewById<CheckBox>(R.id.club_card_agree_checkbox).isChecked = true
        form.findViewById<View>(R.id.attach_card_button).performClick()
        waitForDialog("Карта с таким номером не найдена")
    }

    /** Fills the questionnaire [form] and confirms it with the SMS code, up to the success message. */
    private fun register(main: MainActivity, form: View, phone: String, name: String, surname: String, birthDate: String) {
        form.findViewById<EditText>(R.id.club_card_reg_phone_edittext).setText(phone)
        form.findViewById<EditText>(R.id.club_card_reg_name_edittext).setText(name)
        form.findViewById<EditText>(R.id.club_card_reg_surname_name_edittext).setText(surname)
        form.findViewById<EditText>(R.id.club_card_reg_date_edittext).setText(birthDate)
        form.findViewById<CheckBox>(R.id.club_card_agree_checkbox).isChecked = true
        // The pause lets the form take in the typed fields before save is tapped.
        settle(700)
        form.findViewById<View>(R.id.club_card_reg_save_button).performClick()
        assertTrue(waitFor { form.findViewById<View>(R.id.club_card_reg_sms_layout).isShown })
        form.findViewById<EditText>(R.id.club_card_reg_sms_edit_text).setText(server.lastSmsCode("7$phone"))
        form.findViewById<View>(R.id.club_card_reg_accept_button).performClick()
        waitForDialog(main.getString(R.string.club_card_registration_success))
        // Closing the success dialog leads on to the card's info screen, which the callers wait
        // for.
        tapDialog(main.getString(R.string.ok))
    }

    @Test fun theQuestionnaireRegistersANewCardWithTheSmsCode() {
        val main = home()
        clubCardHub(main).findViewById<View>(R.id.club_card_registration_layout).performClick()
        assertTrue(waitFor { shownFragment<ClubCardRegistrationFragment>(main) != null })
        val form = shownFragment<ClubCardRegistrationFragment>(main)!!.requireView()
        // Only the phone is filled, so saving stops at the empty name with an error, before any
        // SMS step.
        form.findViewById<EditText>(R.id.club_card_reg_phone_edittext).setText("9001112233")
        form.findViewById<View>(R.id.club_card_reg_save_button).performClick()
        assertEquals(main.getString(R.string.error_empty_field), error(form, R.id.club_card_reg_name_input_layout))

        register(main, form, "9001112233", "Пётр", "Петров", "02.03.1990")
        assertTrue(waitFor {
            shownFragment<ClubCardInfoFragment>(main)?.view?.findViewById<TextView>(R.id.club_card_info_card_owner_txt)?.text == "Пётр Петров"
        })
    }

    @Test fun aCardWithoutAQuestionnaireAsksForItAfterAttachingAndTheQuestionnaireCompletesIt() {
        val main = home()
        // This phone's card has no questionnaire, so attaching ends in a dialog asking for one,
        // not on the hub.
        attachByPhone(attachForm(main), "9000000002")
        waitForDialog("Необходимо заполнить анкетные данные")
        tapDialog(main.getString(R.string.ok))

        assertTrue(waitFor { shownFragment<ClubCardRegistrationFragment>(main) != null })
        val form = shownFragment<ClubCardRegistrationFragment>(main)!!.requireView()
        // The same phone is given in the questionnaire as the one used to attach.
        register(main, form, "9000000002", "Мария", "Сидорова", "03.04.1985")
        assertTrue(waitFor {
            shownFragment<ClubCardInfoFragment>(main)?.view?.findViewById<TextView>(R.id.card_number_textview)?.text == "7000000000002"
        })
        assertEquals("Мария Сидорова", shownFragment<ClubCardInfoFragment>(main)!!.requireView()
            .findViewById<TextView>(R.id.club_card_info_card_owner_txt).text.toString())
    }

    @Test fun myCardShowsTheBonusHistory() {
        val main = home()
        attachDemoCard(main).findViewById<View>(R.id.club_card_info_show_detail_btn).performClick()
        assertTrue(waitFor { shownFragment<ClubCardDetailFragment>(main) != null })
        val detail = shownFragment<ClubCardDetailFragment>(main)!!.requireView()
        val web = detail.findViewById<WebView>(R.id.webview)
        // The history reaches the WebView as HTML through loadDataWithBaseURL. The shadow keeps
        // the last such call, so the test polls until its data holds the expected entry.
        assertTrue(waitFor { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("Покупка") == true })
        assertTrue(detail.findViewById<View>(R.id.club_card_detail_main_layout).isShown)
    }

    @Test fun theHoldersDataIsEditedWithAnSmsCode() {
        val main = home()
        attachDemoCard(main).findViewById<View>(R.id.update_personal_data_btn).performClick()
        assertTrue(waitFor { shownFragment<ClubCardPersonalDataFragment>(main) != null })
        val form = shownFragment<ClubCardPersonalDataFragment>(main)!!.requireView()
        val name = form.findViewById<EditText>(R.id.club_card_reg_name_edittext)
        // The form fills itself from the server, so this waits for the name to arrive.
        assertTrue(waitFor { name.text.toString() == "Иван" })
        // The stored phone 9000000001 is shown formatted as "8 (900) 000-00-01".
        assertEquals("8 (900) 000-00-01", form.findViewById<EditText>(R.id.club_card_reg_phone_edittext).text.toString())
        // A cleared name fails the check before any SMS is sent.
        name.setText("")
        form.findViewById<View>(R.id.club_personal_data_save_button).performClick()
        assertEquals(main.getString(R.string.error_empty_field), error(form, R.id.club_card_reg_name_input_layout))

        name.setText("Иоанн")
        form.findViewById<CheckBox>(R.id.club_card_agree_checkbox).isChecked = true
        settle(700)
        form.findViewById<View>(R.id.club_personal_data_save_button).performClick()
        assertTrue(waitFor { form.findViewById<View>(R.id.card_personal_data_sms_layout).isShown })
        // The code is the one sent to the card's phone, prefixed with 7.
        form.findViewById<EditText>(R.id.card_personal_data_sms_edit_text).setText(server.lastSmsCode("79000000001"))
        form.findViewById<View>(R.id.club_personal_data_accept_button).performClick()
        waitForDialog("Данные сохранены успешно")
        tapDialog(main.getString(R.string.ok))
        assertTrue(waitFor {
            // The info screen now shows the new name with the unchanged surname.
            shownFragment<ClubCardInfoFragment>(main)?.view?.findViewById<TextView>(R.id.club_card_info_card_owner_txt)?.text == "Иоанн Иванов"
        })
    }

    @Test fun aLostCardIsBlockedWithTheHoldersBirthDate() {
        val main = home()
        attachDemoCard(main).findViewById<View>(R.id.block_card_layout).performClick()
        assertTrue(waitFor { shownFragment<CardBlockFragment>(main) != null })
        val form = shownFragment<CardBlockFragment>(main)!!.requireView()
        form.findViewById<View>(R.id.club_card_block_button).performClick()
        // Tapping block with empty fields sets the number field's empty-field error first.
        assertEquals(main.getString(R.string.error_empty_field), error(form, R.id.club_card_block_number_input_layout))

        form.findViewById<EditText>(R.id.club_card_block_number_edittext).setText("7000000000001")
        // This birth date does not match the holder's, so the server refuses it. The correct one
        // is entered further down.
        form.findViewById<EditText>(R.id.club_card_block_date_edittext).setText("02.01.1980")
        settle(700)
        form.findViewById<View>(R.id.club_card_block_button).performClick()
        waitForDialog("Дата рождения не совпадает")
        tapDialog(main.getString(R.string.ok))

        form.findViewById<EditText>(R.id.club_card_block_date_edittext).setText("01.01.1980")
        form.findViewById<View>(R.id.club_card_block_button).performClick()
        waitForDialog("Карта заблокирована успешно")
    }

    @Test fun aCardOfMyListIsBlockedFromItsRow() {
        val main = home()
        val card = attachDemoCard(main)
        val list = card.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.club_cards_recyclerview)
        // Row 0 is the card just attached, and this waits until the list has laid it out.
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.id_block).performClick()
        // The confirmation dialog names the card number, and the label to tap is R.string.block.
        waitForDialog("7000000000001")
        tapDialog(main.getString(R.string.block))
        waitForDialog("Карта заблокирована успешно")
        tapDialog(main.getString(R.string.ok))
        // After blocking, the info screen reloads and the available bonuses drop to "0.0".
        assertTrue(waitFor { card.findViewById<TextView>(R.id.available_bonuses_txt).text.toString() == "0.0" })
    }

    @Test fun theCardIsUnlinkedFromMyCardScreen() {
        val main = home()
        val card = attachDemoCard(main)
        // The token is taken after attaching, because attaching already replaces it, so only the
        // unlink's change is compared.
        val token = PaperCache.instance.sessionToken
        card.findViewById<View>(R.id.dismiss_card_layout).performClick()
        waitForDialog("7000000000001")
        tapDialog(main.getString(R.string.dismiss))
        waitForDialog("Спасибо, что выбрали наш магазин")
        // Unlinking clears the cached card and replaces the session token.
        assertEquals(null, PaperCache.instance.clubCard)
        assertNotEquals(token, PaperCache.instance.sessionToken)
    }

    @Test fun theHubUnlinksTheCardAndThenSaysThereIsNone() {
        val main = home()
        // attachByPhone is used instead of attachDemoCard so the test stays on the hub, where it
        // unlinks from.
        attachByPhone(attachForm(main), "9000000001")
        assertTrue(waitFor { shownFragment<ClubCardMainFragment>(main) != null })
        settle(700)
        shownFragment<ClubCardMainFragment>(main)!!.requireView().findViewById<View>(R.id.dismiss_card_layout).performClick()
        waitForDialog("7000000000001")
        tapDialog(main.getString(R.string.dismiss))
        waitForDialog("Клубная карта успешно отвязана")
        tapDialog(main.getString(R.string.ok))
        // Back on the home page, the widget's card number must be empty once the card is unlinked.
        main.onBackPressed()
        // the home page no longer shows the unlinked card
        assertTrue(waitFor { shownFragment<MainFragment>(main)?.view?.findViewById<TextView>(R.id.tv_card_number)?.text?.isEmpty() == true })
        // A second unlink from the hub now finds no card and says so.
        clubCardHub(main).findViewById<View>(R.id.dismiss_card_layout).performClick()
        waitForDialog("У вас нет привязанной клубной карты")
    }

    @Test fun myCardAsksAboutTheLoyaltyProgramme() {
        val main = home()
        attachDemoCard(main).findViewById<View>(R.id.loyalty_program_layout).performClick()
        assertTrue(waitFor { shownFragment<QuestionFragment>(main) != null })
        // dialogText answers "" when no dialog is open, so this passes both when no dialog was
        // shown and when one without the error text was shown.
        assertFalse(dialogText().contains(main.getString(R.string.error)))
    }
}
