/*
 * Two-step club card questionnaire. Step one checks the required fields and the consent box,
 * copies the form into registrationData and asks the presenter for an SMS code. On success,
 * startTimer switches to the code screen and starts a countdown. Step two puts the entered code
 * into the same registrationData and sends it through registrationClubCard. isLoading lets only
 * one request run at a time, timerDisposable owns the countdown, and isHyperTextClickable lets the
 * resend link work only after the countdown has finished.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.registration

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.request.club_card.questionnaire.save.RequestQuestionnaireSaveParams
import com.tallebex.stroyland.android.utils.DateUtils
import com.tallebex.stroyland.android.utils.ThrottledClickListener

import com.redmadrobot.inputmask.MaskedTextChangedListener

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * The club card questionnaire: the holder fills the form, gets an SMS code for the phone and sends
 * the form with the code (questionnaireSMS, then questionnaireSave with autoAttach). A quick
 * registration (from the basket) goes back when done; otherwise the card info screen opens as the
 * new root.
 */
class ClubCardRegistrationFragment : BaseFragment(), ClubCardRegistrationContract.ViewInterface, BackButtonListener {

    companion object {
        private const val IS_QUICK_REGISTRATION = "IS_QUICK_REGISTRATION"
        private const val IS_MARKETING = "IS_MARKETING"

        /**
         * The arguments go into a Bundle, so they are kept when the system recreates the fragment.
         * IS_QUICK_REGISTRATION is read back by isQuickRegistration.
         */
        fun newInstance(isQuickRegistration: Boolean, isMarketing: Boolean) = ClubCardRegistrationFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_QUICK_REGISTRATION, isQuickRegistration)
                putBoolean(IS_MARKETING, isMarketing)
            }
        }

        /**
         * Returns false when there are no arguments or when the key was never put.
         */
        fun isQuickRegistration(arguments: Bundle?) = arguments?.getBoolean(IS_QUICK_REGISTRATION) ?: false
    }

    // Countdown length in seconds before the code may be sent again
    private val timerLoadingTime = 180L
    private val listOfEditTexts: ArrayList<EditText> = ArrayList()
    /**
     * Holds the running countdown. It is disposed when a new countdown starts, on either
     * registration outcome and in presenterDetach.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Set to true when the countdown completes and to false when the resend link is used, so the
     * link sends at most one code per finished countdown.
     */
    private var isHyperTextClickable: Boolean = false
    /**
     * Null until the first send tap. After that, the same object is updated on every send and
     * carries the SMS code into step two.
     */
    private var registrationData: RequestQuestionnaireSaveParams? = null

    // Only one request at a time; every success and error callback resets it
    private var isLoading: Boolean = false

    @Inject
    lateinit var validator: InputValidator

    private var presenter: ClubCardRegistrationPresenter? = null

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectClubCardRegistrationFragment(this)
    }

    override fun layout(): Int = R.layout.fragment_club_card_registration

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.setTransparentStatusBar(false, true)
        if (baseActivity is ActivityBottomBarInterface) (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        // The status bar and bottom bar are set on every initialization. The toolbar, presenter
        // and views are set up only on the first, so their listeners are not added twice.
        if (isFirstInitialization) {
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById<View>(R.id.club_card_registration_toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setTitle(getString(R.string.club_card_registration_title))
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener { baseActivity.onBackPressed() }

            presenter = ClubCardRegistrationPresenter(this, stroylandApi)
            initView()
        }
    }

    override fun onBackPressed(): Boolean {
        (parentFragment as RouterProvider).router.exit()
        return true
    }

    private fun initView() {
        // Required fields in the order they are checked; the patronym may stay empty
        listOfEditTexts.add(requireView().findViewById(R.id.club_card_reg_phone_edittext))
        listOfEditTexts.add(requireView().findViewById(R.id.club_card_reg_name_edittext))
        listOfEditTexts.add(requireView().findViewById(R.id.club_card_reg_surname_name_edittext))
        listOfEditTexts.add(requireView().findViewById(R.id.club_card_reg_date_edittext))

        // The four required labels are built from HTML string resources, while the patronym label
        // is plain text.
        requireView().findViewById<TextView>(R.id.club_card_reg_phone_placeholder_txt).text = Html.fromHtml(getString(R.string.your_phone_red_dot))
        requireView().findViewById<TextView>(R.id.club_card_reg_name_placeholder_txt).text = Html.fromHtml(getString(R.string.name_red_dot))
        requireView().findViewById<TextView>(R.id.club_card_reg_surname_placeholder_txt).text = Html.fromHtml(getString(R.string.surname_red_dot))
        requireView().findViewById<TextView>(R.id.club_card_reg_date_placeholder_txt).text = Html.fromHtml(getString(R.string.date_of_birth_red_dot))
        requireView().findViewById<TextView>(R.id.club_card_reg_family_placeholder_txt).text = getString(R.string.last_name)

        // The listener's callback is empty. The number is read from the field when the form is
        // sent and reduced by validator.formatPhone.
        MaskedTextChangedListener.installOn(requireView().findViewById(R.id.club_card_reg_phone_edittext), "8 ([000]) [000]-[00]-[00]", object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedText: String) {
            }
        })

        requireView().findViewById<EditText>(R.id.club_card_reg_date_edittext).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                openDateDialog()
            }
        })

        // Step one: check the form and the consent, then ask for the SMS code
        requireView().findViewById<Button>(R.id.club_card_reg_save_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                // Order matters here: the fields are checked first, then the consent box. Only
                // then is registrationData filled and the code sent to its formatted phone.
                if (checkValidationEmptyFields()) {
                    if (requireView().findViewById<CheckBox>(R.id.club_card_agree_checkbox).isChecked) {
                        fillRegistrationData()
                        registrationData?.phone?.let { sendQuestionnaireSMS(it) }
                    } else {
                        buildAlertMessage("", getString(R.string.club_card_confirm_personal_data))
                    }
                }
            }
        })

        // Step two: send the form with the code
        requireView().findViewById<Button>(R.id.club_card_reg_accept_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                sendRegistrationData()
            }
        })

        // Every tap hides the resend layout, but a code is sent only while isHyperTextClickable is
        // true. The flag is cleared first, so further taps do nothing until the next countdown
        // ends.
        baseActivity.setHyperLink(requireView().findViewById(R.id.repeat_send), R.string.send_again) {
            requireView().findViewById<LinearLayout>(R.id.code_again_layout).visibility = View.GONE
            if (isHyperTextClickable) {
                isHyperTextClickable = false
                registrationData?.phone?.let { sendQuestionnaireSMS(it) }
            }
        }
    }

    /**
     * Marks the first empty or invalid field and returns false; true when all required fields are
     * filled.
     */
    private fun checkValidationEmptyFields(): Boolean {
        // The loop stops at the first failing field. Example: with a valid phone and an empty
        // name, the phone layout's error is turned off, and the name layout shows the empty-field
        // message and gets focus. The surname and date layouts keep whatever state they had.
        for (field in listOfEditTexts) {
            val text = field.text.toString().trim()
            val inputLayout = when (field.id) {
                R.id.club_card_reg_phone_edittext -> R.id.club_card_reg_phone_input_layout
                R.id.club_card_reg_name_edittext -> R.id.club_card_reg_name_input_layout
                R.id.club_card_reg_surname_name_edittext -> R.id.club_card_reg_surname_name_input_layout
                else -> R.id.club_card_reg_date_input_layout
            }
            val error = when {
                text.isEmpty() -> getString(R.string.error_empty_field)
                // Only the phone field gets a format check; the others just need to be non-empty.
                field.id == R.id.club_card_reg_phone_edittext && !validator.isValidPhone(text) -> getString(R.string.error_invalid_phone)
                else -> null
            }
            val layout = requireView().findViewById<TextInputLayout>(inputLayout)
            if (error != null) {
                layout.error = error
                layout.isErrorEnabled = true
                field.requestFocus()
                return false
            }
            layout.isErrorEnabled = false
        }
        return true
    }

    private fun checkValidationSMSField(): Boolean {
        val code = requireView().findViewById<EditText>(R.id.club_card_reg_sms_edit_text).text.toString().trim()
        val layout = requireView().findViewById<TextInputLayout>(R.id.club_card_reg_sms_input_layout)
        // The code has to pass validator.isValidPassword. An empty code gets the empty-field
        // message, and any other failure gets the invalid-code message.
        if (code.isEmpty() || !validator.isValidPassword(code)) {
            layout.error = if (code.isEmpty()) getString(R.string.error_empty_field) else getString(R.string.error_invalid_sms_code)
            layout.isErrorEnabled = true
            requireView().findViewById<EditText>(R.id.club_card_reg_sms_edit_text).requestFocus()
            return false
        }
        layout.isErrorEnabled = false
        return true
    }

    private fun fillRegistrationData() {
        // Creates registrationData on the first call and reuses it afterwards. A smsCode set
        // earlier therefore stays on the object until sendRegistrationData overwrites it.
        val data = registrationData ?: RequestQuestionnaireSaveParams().also { registrationData = it }
        data.phone = validator.formatPhone(requireView().findViewById<EditText>(R.id.club_card_reg_phone_edittext).text.toString().trim())
        data.name = requireView().findViewById<EditText>(R.id.club_card_reg_name_edittext).text.toString()
        data.family = requireView().findViewById<EditText>(R.id.club_card_reg_surname_name_edittext).text.toString()
        data.patronym = requireView().findViewById<EditText>(R.id.club_card_reg_lastname_edittext).text.toString()
        data.birthDate = requireView().findViewById<EditText>(R.id.club_card_reg_date_edittext).text.toString()
        // The value is "M" when the first radio button is checked and "W" in every other case.
        data.sex = if (requireView().findViewById<RadioButton>(R.id.delivery_radio1).isChecked) "M" else "W"
        // The new card is attached to the account; the consent checkbox was checked
        data.autoAttach = true
        data.processingPersonalData = true
    }

    private fun sendQuestionnaireSMS(phone: String) {
        if (!isLoading) {
            isLoading = true
            showProgressDialog()
            hideKeyboard()
            presenter?.questionnaireSMS(phone)
        }
    }

    private fun sendRegistrationData() {
        // Does nothing while a request runs or when the code fails validation. It also does
        // nothing when registrationData is still null because step one never ran.
        if (!isLoading && checkValidationSMSField()) {
            registrationData?.let {
                isLoading = true
                showProgressDialog()
                hideKeyboard()
                it.smsCode = requireView().findViewById<EditText>(R.id.club_card_reg_sms_edit_text).text.toString().trim()
                presenter?.registrationClubCard(it)
            }
        }
    }

    private fun openDateDialog() {
        // Month 0 is January, so the earliest date is 1 January 1950 and the latest is now. The
        // picker opens on the date parsed from the field's current text.
        val min = Calendar.getInstance().apply { set(1950, 0, 1, 0, 0, 0) }.timeInMillis
        val max = Calendar.getInstance().timeInMillis
        DateUtils.showDatePicker(
            min,
            max,
            baseActivity,
            DateUtils.parseToCalendar(requireView().findViewById<EditText>(R.id.club_card_reg_date_edittext).text.toString())
        ) { newDate, picker ->
            requireView().findViewById<EditText>(R.id.club_card_reg_date_edittext).setText(DateUtils.formatShortDate(newDate))
            picker.dismiss()
        }
    }

    override fun onQuestionnaireSMSSuccess(success: Boolean) {
        if (!isViewDestroyed()) {
            isLoading = false
            // A success flag of false shows the unexpected-error alert and leaves the form on
            // screen. A flag of true switches to the code screen and starts the countdown.
            if (success) startTimer() else buildAlertMessage("", getString(R.string.error_unexpected))
        }
    }

    override fun onQuestionnaireSMSError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    override fun onRegistrationSuccess(success: Boolean) {
        if (!isViewDestroyed()) {
            isLoading = false
            timerDisposable?.dispose()
            // Runs on the alert's callback. A quick registration leaves through the parent's
            // router; any other registration opens the card info screen, with null, as the new
            // root.
            buildAlertMessage("", getString(R.string.club_card_registration_success)) {
                if (isQuickRegistration(arguments)) {
                    (parentFragment as RouterProvider).router.exit()
                } else {
                    (parentFragment as RouterProvider).router.newRootScreen(Screens.Companion.ClubCardInfoScreen(null))
                }
            }
        }
    }

    /**
     * Also reached when the SMS request fails on the server side. The code is cleared and the form
     * shown again, so a new code has to be requested.
     */
    override fun onRegistrationError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            isLoading = false
            // Stopping the countdown and showing the form again also hides the resend layout, so
            // step one has to be repeated.
            timerDisposable?.dispose()
            requireView().findViewById<EditText>(R.id.club_card_reg_sms_edit_text).setText("")
            setViewsVisible(true)
            buildAlertMessage("", errorMessage)
        }
    }

    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed()) {
            // isLoading is cleared so the user can send again after the error dialog.
            isLoading = false
            request?.let { showErrorDialog(false, it) }
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    override fun presenterDetach() {
        // The countdown is disposed before the presenter is detached, so no tick reaches a view
        // that is going away.
        timerDisposable?.dispose()
        presenter?.detachView()
    }

    /**
     * true: the form with the send button; false: the code field with the confirm button and the
     * countdown.
     */
    private fun setViewsVisible(isShowMainLayout: Boolean) {
        // Example: false hides the send button and the form, and shows the confirm button, the
        // code layout, the timer and the seconds label. True does the opposite and also hides the
        // resend layout.
        requireView().findViewById<Button>(R.id.club_card_reg_save_button).visibility = if (isShowMainLayout) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.club_card_reg_accept_button).visibility = if (isShowMainLayout) View.GONE else View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.club_card_reg_main_layout).visibility = if (isShowMainLayout) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.club_card_reg_sms_layout).visibility = if (isShowMainLayout) View.GONE else View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.timer_layout).visibility = if (isShowMainLayout) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(R.id.seconds_place_holder).visibility = if (isShowMainLayout) View.GONE else View.VISIBLE
        if (isShowMainLayout) requireView().findViewById<LinearLayout>(R.id.code_again_layout).visibility = View.GONE
    }

    private fun startTimer() {
        setViewsVisible(false)
        // Draws the start state before the first tick. With -1, the progress is 0 * 100 / 180 = 0
        // and the text is 180 - (-1) - 1 = 180.
        setProgress(-1L)
        // A previous countdown, for example one from a resend, is stopped first so two timers
        // never update the same views.
        timerDisposable?.dispose()
        // interval emits 0, 1, 2 and so on, once a second, on the io scheduler, and take(180)
        // stops after 179. observeOn moves the view updates to the main thread, and the empty
        // handler drops errors.
        timerDisposable = Observable
            .interval(1, TimeUnit.SECONDS, Schedulers.io())
            .take(timerLoadingTime)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ setProgress(it) }, { }, { onTimerCompleted() })
    }

    private fun setProgress(it: Long) {
        if (isViewDestroyed()) return
        // Example: tick 0 gives 1 * 100 / 180 ≈ 0.56 percent and the text "179". Tick 179 gives
        // 100 percent and "00" from the two-digit format.
        requireView().findViewById<CircularProgressBar>(R.id.progress_bar).progress = ((it + 1) * 100f / timerLoadingTime)
        requireView().findViewById<TextView>(R.id.timer_text).text = String.format("%02d", timerLoadingTime - it - 1)
    }

    private fun onTimerCompleted() {
        // Once the countdown has run out, the timer views are hidden, the resend layout is shown
        // and the resend link is armed.
        if (isViewDestroyed()) return
        requireView().findViewById<RelativeLayout>(R.id.timer_layout).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.seconds_place_holder).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.code_again_layout).visibility = View.VISIBLE
        isHyperTextClickable = true
    }
}
