/*
 * Runs the club-card attach screen as the view side of CardAttachContract. The user picks a phone
 * number or a card number, accepts the terms, and the value is sent to CardAttachPresenter. A
 * successful reply swaps the form for an SMS-code panel with a 180-second countdown, after which a
 * new code can be requested. The submitted RequestClubCardAttachParams is kept in attachCardData
 * and reused, with the typed code added, for the confirmation call. That reply leads to the card
 * info screen, the registration screen or an alert. isLoading is raised before each presenter call
 * and cleared in the view callbacks, so repeated taps do not stack requests.
 */
package com.tallebex.stroyland.android.ui.fragments.club_card.attach

import android.os.Bundle
import android.os.Handler
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.api.response.club_card.attach.AttachCardData
import com.tallebex.stroyland.android.api.response.club_card.attach.sms.SMSAttachCardData
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.ActivityBottomBarInterface
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.request.club_card.attach.RequestClubCardAttachParams
import com.tallebex.stroyland.android.utils.ThrottledClickListener

import io.reactivex.Observable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
class CardAttachFragment : BaseFragment(),
    BackButtonListener,
    CardAttachContract.ViewInterface {

    companion object {
        private const val PHONE_NUMBER = "PHONE_NUMBER"
        private const val IS_BACK = "IS_BACK"

        /**
         * Returns null when there is no bundle or no phone was stored, which initViews reads as
         * "nothing to prefill".
         */
        fun getPhoneNumber(bundle: Bundle?): String? = bundle?.getString(PHONE_NUMBER)

        /**
         * getBoolean yields false for a missing key, so this is false both for a null bundle and
         * for a fragment built without arguments.
         */
        fun isBackValue(bundle: Bundle?): Boolean = bundle?.getBoolean(IS_BACK) ?: false

        /**
         * A call with no arguments resolves to this overload rather than the defaulted one, so
         * arguments stay null and isBackValue reads false.
         */
        fun newInstance(): CardAttachFragment = CardAttachFragment()

        /**
         * isBack is always written; the phone only when one is given.
         */
        fun newInstance(phoneNumber: String? = null, isBack: Boolean = false): CardAttachFragment {

            val fragment = CardAttachFragment()

            val args = Bundle()
            // Leaving the key out keeps getPhoneNumber null, which stops initViews from locking
            // the phone field and sending on its own.
            if (phoneNumber != null) {
                args.putString(PHONE_NUMBER, phoneNumber)
            }
            args.putBoolean(IS_BACK, isBack)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Created only on the first initialization, so any callback before that finds null and the
     * safe calls do nothing.
     */
    private var presenter: CardAttachPresenter? = null

    override fun layout() = R.layout.fragment_card_attach

    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    /**
     * lateinit, so it must be set before the first validation; the phone mask listener already
     * calls it on the first text change.
     */
    lateinit var validator: InputValidator

    val PERSONAL_DATA_LINK = "https://shop.example/privacy-policy/?MOBILE_APP_VIEW=Y"

    val CLUB_DATA_LINK = "https://shop.example/club/faq/?MOBILE_APP_VIEW=Y"

    /**
     * Shared result flag: attachCard resets it to true, then checkValidationEmptyFields sets it
     * false on the first failing field.
     */
    private var isFilled = true

    /**
     * Holds only the characters typed into the mask's bracketed slots, without the fixed leading
     * 8, so both readers add that 8 back themselves.
     */
    private var phoneNumber = ""
    /**
     * Remembers the last field that failed validation so that requestFocus can move the cursor
     * there.
     */
    private var focusView: View? = null

    /**
     * Built by the first-step request and reused by sendSMSCode, which writes the code into it;
     * null means no first step was sent yet.
     */
    private var attachCardData: RequestClubCardAttachParams? = null

    /**
     * Set true only when the countdown ends and cleared by the first resend tap, so the resend
     * link works once per countdown.
     */
    private var isHyperTextClickable = false

    private val listOfEditTexts = ArrayList<EditText>()

    /**
     * Read from arguments in initViews; decides whether a confirmed card goes back or replaces the
     * root screen.
     */
    private var isBackScreen = false

    /**
     * Used both as the number of one-second ticks and as the divisor for the progress percentage.
     */
    private val timerLoadingTime = 180L//seconds
    private var timerDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * Guards against overlapping requests; each error or success callback clears it only while the
     * view still exists.
     */
    private var isLoading = false

    override fun onSendSMSSuccess(response: SMSAttachCardData) {

        if (!isViewDestroyed()) {

            // A false codeConfirm keeps the SMS panel and leaves attachCardData as it is, so the
            // user can retype the code and send again.
            if (response.codeConfirm) {

                if (response.clientInfoComplex) {

                    openCardInfoScreen()
                } else {
                    openRegistrationScreen("Необходимо заполнить анкетные данные")
                }
            } else {
                buildAlertMessage(
                    "",
                    "Неправильный код подтверждения, попробуйте снова"
                )
            }

            isLoading = false
        }

    }

    override fun onSendSMSError(errorMessage: String, errorCode: Int) {

        if (!isViewDestroyed()) {

            isLoading = false

            buildAlertMessage("", errorMessage)
        }

    }

    override fun openRegistrationScreen(errorText: String) {

        if (!isViewDestroyed()) {

            isLoading = false

            hideKeyboard()

            // Navigation is handed to buildAlertMessage as its callback, so the registration root
            // screen opens only when that callback runs. The cast throws if the parent fragment is
            // not a RouterProvider.
            buildAlertMessage("", errorText) {
                (parentFragment as RouterProvider)
                    .router
                    .newRootScreen(Screens.Companion.ClubCardRegistrationScreen(false, isBackScreen))
            }
        }
    }


    override fun onAttachCardSuccess(response: AttachCardData) {

        if (!isViewDestroyed()) {

            // A reply with success false only clears isLoading: the form stays and no message is
            // shown.
            if (response.success) {
                startTimer()
            }

            isLoading = false
        }
    }

    override fun onAttachCardError(errorMessage: String, errorCode: Int) {

        if (!isViewDestroyed()) {

            isLoading = false

            buildAlertMessage("", errorMessage)
        }
    }

    override fun onPause() {
        super.onPause()

        if (!isViewDestroyed()) {
            // Skipped once the view is gone, since hiding the keyboard needs a live view.
            hideKeyboard()
        }
    }

    // BaseFragment and the contract both bring a body; the screen uses BaseFragment's dialog.
    override fun showProgressDialog() = super<BaseFragment>.showProgressDialog()

    /**
     * Explicit super call for the same reason as showProgressDialog just above.
     */
    override fun hideProgressDialog() = super<BaseFragment>.hideProgressDialog()

    override fun presenterDetach() {
        presenter?.detachView()
    }


    override fun initialization(view: View, isFirstInitialization: Boolean) {

        // Runs on every initialization, not just the first, so the status bar and hidden bottom
        // bar are set again when the view is rebuilt.
        baseActivity.setTransparentStatusBar(false, true)

        if (baseActivity is ActivityBottomBarInterface) {
            (baseActivity as ActivityBottomBarInterface).showBottomBar(false)
        }

        // Listeners, the presenter and the toolbar are set up only once; repeating this would add
        // a second mask listener and duplicate entries in listOfEditTexts.
        if (isFirstInitialization) {

            // Toolbar
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById(R.id.toolbar))
            toolBarBtnHolder.setTopMarginVisibility(true)
            toolBarBtnHolder.setTitle(getString(R.string.club_card))
            toolBarBtnHolder.setLeftButtonEnable()
            toolBarBtnHolder.setLeftListener {
                baseActivity.onBackPressed()
            }

            presenter = CardAttachPresenter(this, stroylandApi)

            initViews()
        }

    }

    /**
     * Switches from the entry form to the SMS step: the attach button gives way to the accept
     * button, and the main layout to the SMS layout with its timer.
     */
    private fun setViewsVisible() {

        requireView().findViewById<Button>(R.id.attach_card_button).visibility = View.GONE
        requireView().findViewById<Button>(R.id.accept_button).visibility = View.VISIBLE

        requireView().findViewById<LinearLayout>(R.id.main_layout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.sms_layout).visibility = View.VISIBLE

        requireView().findViewById<RelativeLayout>(R.id.timer_layout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.seconds_place_holder).visibility = View.VISIBLE
    }

    private fun startTimer() {

        setViewsVisible()

        // Draws the full state before the first tick arrives one second later: progress 100*0/180
        // = 0 and text 180-(-1)-1 = 180.
        setProgress(-1)

        // Drops any earlier countdown, as after a resend, so that two timers never update the same
        // views.
        timerDisposable?.dispose()

        // take(180) lets through ticks 0 to 179, then completes and calls onTimerCompleted. The
        // error handler is empty, so a failure just stops the countdown without showing the resend
        // link.
        timerDisposable = Observable
            .interval(1, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
            .take(timerLoadingTime)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ setProgress(it) }, {}, { onTimerCompleted() })
    }


    /**
     * Swaps the countdown for the resend row and arms the resend link.
     */
    private fun onTimerCompleted() {
        requireView().findViewById<RelativeLayout>(R.id.timer_layout).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.seconds_place_holder).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.code_again_layout).visibility = View.VISIBLE

        isHyperTextClickable = true
    }

    /**
     * For tick n the bar shows 100*(n+1)/180 and the text shows 180-n-1 seconds left. For example
     * tick 89 gives 50% and "90", and the last tick, 179, gives 100% and "00".
     */
    private fun setProgress(second: Long) {
        requireView().findViewById<CircularProgressBar>(R.id.progress_bar)
            .setProgress(100f * (second + 1) / timerLoadingTime)

        requireView().findViewById<TextView>(R.id.timer_text)
            .text = (secondsToString(timerLoadingTime - second - 1))
    }

    /**
     * Pads to at least two digits, so 5 becomes "05", while 180 keeps all three digits.
     */
    private fun secondsToString(pTime: Long): String {

        return String.format(
            "%02d",
            pTime
        )
    }

    override fun <T> showError(request: Single<T>?) {

        if (!isViewDestroyed()) {
            // A null request shows nothing.
            request?.let {

                showErrorDialog(false, it)
            }
        }
    }

    private fun initViews() {

        val str = SpannableStringBuilder(getString(R.string.agreement_text))

        val personalDataSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                openLink(getString(R.string.privacy_policy_title), PERSONAL_DATA_LINK)
            }
        }

        val clubDataSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                openLink(getString(R.string.loyalty_program), CLUB_DATA_LINK)
            }
        }

        // The span ranges are fixed character offsets into the agreement string, so they must be
        // moved whenever that text changes. Offsets past its end make setSpan throw.
        str.setSpan(personalDataSpan, 15, 59, SPAN_EXCLUSIVE_EXCLUSIVE)
        str.setSpan(clubDataSpan, 74, 94, SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<TextView>(R.id.club_card_attach_policy).text = str
        // LinkMovementMethod is what lets the clickable spans receive taps.
        requireView().findViewById<TextView>(R.id.club_card_attach_policy).movementMethod =
            LinkMovementMethod.getInstance()

        // The order here is the order in which checkValidationEmptyFields checks the fields.
        listOfEditTexts.add(requireView().findViewById(R.id.phone_edit_text))
        listOfEditTexts.add(requireView().findViewById(R.id.card_number_edit_text))

        // The mask prints a fixed leading 8 followed by bracketed digit slots. Only the slot
        // contents reach extractedValue.
        com.redmadrobot.inputmask.MaskedTextChangedListener.installOn(
            requireView().findViewById(R.id.phone_edit_text),
            "8 ([000]) [000]-[00]-[00]",
            object : com.redmadrobot.inputmask.MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedText: String
                ) {
                    // Validation runs on the formatted text on every change, so the error appears
                    // while the user is still typing.
                    if (!validator.isValidPhone(formattedText)) {
                        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                            .error = getString(R.string.error_invalid_phone)

                        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                            .isErrorEnabled = true
                    }
                    else {
                        requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                            .isErrorEnabled = false
                    }

                    phoneNumber = extractedValue

                }
            }
        )

        // Only one input is visible at a time. Checking the card option hides the phone input, and
        // checking the phone option does the opposite.
        requireView().findViewById<RadioGroup>(R.id.club_card_radioGroup)
            .setOnCheckedChangeListener { _, checkedId: Int ->

                editTextVisibleState(
                    when (checkedId) {
                        R.id.radio_card -> {
                            false
                        }
                        R.id.radio_phone -> {
                            true
                        }
                        else -> {
                            // Any other checked id, such as a cleared selection, returns early and
                            // leaves visibility as it was.
                            return@setOnCheckedChangeListener
                        }
                    }
                )
            }

        // Attach button
        requireView().findViewById<Button>(R.id.attach_card_button).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                attachCard()
            }
        })

        // Send SMS Code button
        requireView().findViewById<Button>(R.id.accept_button).setOnClickListener(object :
            ThrottledClickListener() {
            override fun performClick(v: View) {
                sendSMSCode()
            }
        })


        // The resend link hides its own row and then asks to resend. onSmsResendClicked ignores it
        // unless the countdown has finished.
        baseActivity.setHyperLink(
            requireView().findViewById<TextView>(R.id.repeat_send),
            R.string.send_again
        ) {

            requireView().findViewById<LinearLayout>(R.id.code_again_layout).visibility = View.GONE

            onSmsResendClicked()
        }

        isBackScreen = isBackValue(arguments)

        val phone = getPhoneNumber(arguments)
        if (phone != null) {

            // setText passes through the mask listener, which fills phoneNumber before the delayed
            // send reads it.
            requireView().findViewById<EditText>(R.id.phone_edit_text).setText(
                phone
            )


            requireView().findViewById<EditText>(R.id.phone_edit_text).isEnabled = false
            // Sets isEnabled to false on every group child from index 1 on, leaving child 0 as it
            // is.
            disableRadioGroup(false)

            // The delayed send is skipped if the view has been destroyed in the meantime. It goes
            // through sendAttachCardData, so it skips the terms check and the field check.
            Handler().postDelayed({ if (!isViewDestroyed()) sendAttachCardData() }, 200)
        }
    }

    private fun openCardInfoScreen() {

        // A back-flow screen returns to whatever opened it; otherwise card info replaces the whole
        // navigation stack.
        if (!isBackScreen) {
            (parentFragment as RouterProvider)
                .router
                .newRootScreen(Screens.Companion.ClubCardInfoScreen(null))
        } else {
            baseActivity.onBackPressed()
        }
    }


    /**
     * Hides the keyboard first so it does not stay open over the web screen pushed onto the
     * router.
     */
    private fun openLink(title: String, link: String) {
        hideKeyboard()
        (parentFragment as RouterProvider)
            .router
            .navigateTo(Screens.Companion.WebScreen(title, link))
    }

    private fun sendAttachCardData() {

        // isLoading is set before the request is built. If getAttachCardData returns null because
        // no option is checked, no callback will clear it.
        if (!isLoading) {
            isLoading = true

            showProgressDialog()
            hideKeyboard()

            // Overwritten on each send, including resends, so a stale smsCode from an earlier
            // attempt is replaced by a fresh object.
            attachCardData = getAttachCardData()

            attachCardData?.let {
                presenter?.attachCard(it)
            }
        }

    }

    private fun sendSMSCode() {

        if (!isLoading && checkValidationSMSField()) {

            // With no first-step data nothing is sent and isLoading stays false, so the tap has no
            // effect.
            attachCardData?.let {

                isLoading = true

                showProgressDialog()

                hideKeyboard()

                // The code is written into the stored request object, so the confirmation call
                // carries the same identifier and type as the attach call.
                it.smsCode = requireView()
                    .findViewById<EditText>(R.id.attach_card_sms_edit_text)
                    .text
                    .toString()
                    .trim()

                presenter?.sendSMSCode(it)
            }

        }

    }

    private fun onSmsResendClicked() {
        // Clearing the flag after the send means a second tap during the new request does nothing
        // until the next countdown ends.
        if (isHyperTextClickable) {

            sendAttachCardData()

            isHyperTextClickable = false
        }

    }

    private fun checkValidationSMSField(): Boolean {

        val smsCode = requireView().findViewById<EditText>(R.id.attach_card_sms_edit_text)
            .text
            .toString()
            .trim()

        // An empty code gets the empty-field message; a non-empty one that
        // validator.isValidPassword rejects gets the invalid-code message.
        return if (smsCode.isNotEmpty() && validator.isValidPassword(smsCode)) {
            requireView().findViewById<TextInputLayout>(R.id.attach_card_sms_input_layout)
                .isErrorEnabled = false
            true
        } else {

            requireView().findViewById<TextInputLayout>(R.id.attach_card_sms_input_layout)
                .error = when (smsCode.isEmpty()) {
                true -> {
                    getString(R.string.error_empty_field)
                }
                else -> getString(R.string.error_invalid_sms_code)
            }

            requireView().findViewById<TextInputLayout>(R.id.attach_card_sms_input_layout)
                .isErrorEnabled = true

            focusView = requireView().findViewById(R.id.attach_card_sms_edit_text)

            requestFocus()

            false
        }
    }

    private fun getAttachCardData(): RequestClubCardAttachParams? {

        return when {

            // The phone option is checked first, so if both buttons were checked the phone branch
            // would win; with neither checked the result is null.
            requireView().findViewById<RadioButton>(R.id.radio_phone).isChecked -> {

                // Puts back the leading 8 that the mask kept out of extractedValue, then passes
                // the result through validator.formatPhone.
                val phoneNumber = "8${phoneNumber.trim()}"

                RequestClubCardAttachParams(
                    validator.formatPhone(phoneNumber),
                    "phone",
                    true
                )
            }

            requireView().findViewById<RadioButton>(R.id.radio_card).isChecked -> {

                RequestClubCardAttachParams(
                    requireView()
                        .findViewById<EditText>(R.id.card_number_edit_text)
                        .text
                        .toString()
                        .trim(),
                    "card",
                    true
                )
            }
            else -> null
        }
    }

    private fun disableRadioGroup(isEnable: Boolean) {
        // Every pass looks the group up again by id, so the loop bound and the children come from
        // the same view.
        for (i in 1 until requireView().findViewById<RadioGroup>(R.id.club_card_radioGroup).childCount) {

            requireView().findViewById<RadioGroup>(R.id.club_card_radioGroup).getChildAt(i).isEnabled = isEnable
        }
    }

    private fun editTextVisibleState(isPhoneVisible: Boolean) {

        if (isPhoneVisible) {

            // phone_input_layout is also read as a TextInputLayout elsewhere. That works here
            // because TextInputLayout extends LinearLayout.
            requireView().findViewById<LinearLayout>(R.id.phone_input_layout).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.card_number_input_layout).visibility = View.GONE

        } else {

            requireView().findViewById<LinearLayout>(R.id.phone_input_layout).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.card_number_input_layout).visibility = View.VISIBLE
        }
    }

    // Focus on the first incorrect field
    private fun requestFocus() {
        focusView?.requestFocus()
    }

    // Send fields to presenter
    private fun attachCard() {

        // Reset before validation, because checkValidationEmptyFields only clears this flag and
        // never sets it for the field that is not in use.
        isFilled = true

        checkValidationEmptyFields()

        if (isFilled) {

            // проверка согласия
            if (requireView().findViewById<CheckBox>(R.id.club_card_agree_checkbox).isChecked) {

                if (!isLoading) {
                    sendAttachCardData()
                }
            } else {
                buildAlertMessage(
                    "",
                    "Подтвердите обработку персональных данных"
                )
            }
        }
    }

    // Validation of phone and card number fields
    private fun checkValidationEmptyFields() {

        for (field in listOfEditTexts) {
            // The match is by view equality, so each field runs only the branch for its own view,
            // and only when its radio option is checked.
            when (field) {

                requireView().findViewById<EditText>(R.id.phone_edit_text) -> {

                    if (requireView().findViewById<RadioButton>(R.id.radio_phone).isChecked) {

                        val phoneNumberWithSpaces = "8${phoneNumber.trim()}"

                        when {

                            // phoneNumberWithSpaces always starts with the added 8, so in practice
                            // only validator.isValidPhone decides this branch.
                            phoneNumberWithSpaces.isNotEmpty()
                                    &&
                                    validator.isValidPhone(
                                        phoneNumberWithSpaces
                                    ) -> {

                                isFilled = true

                                requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                                    .isErrorEnabled = false
                            }

                            else -> {

                                val error = when {
                                    phoneNumberWithSpaces.isEmpty() -> getString(R.string.error_empty_field)
                                    else -> getString(R.string.error_invalid_phone)
                                }

                                requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                                    .error = error

                                requireView().findViewById<TextInputLayout>(R.id.phone_input_layout)
                                    .isErrorEnabled = true

                                focusView = field

                                requestFocus()

                                isFilled = false
                            }
                        }
                    }
                }

                requireView().findViewById<EditText>(R.id.card_number_edit_text) -> {

                    if (requireView().findViewById<RadioButton>(R.id.radio_card).isChecked) {

                        val cardId = field
                            .text
                            .toString()
                            .trim()

                        when {

                            cardId.isNotEmpty()
                            -> {

                                isFilled = true

                                requireView().findViewById<TextInputLayout>(R.id.card_number_input_layout)
                                    .isErrorEnabled = false
                            }

                            else -> {

                                val error = getString(R.string.error_empty_field)

                                requireView().findViewById<TextInputLayout>(R.id.card_number_input_layout)
                                    .error = error

                                requireView().findViewById<TextInputLayout>(R.id.card_number_input_layout)
                                    .isErrorEnabled = true

                                focusView = field

                                requestFocus()

                                isFilled = false
                            }
                        }
                    }
                }
            }

            // Stops at the first failing field, so focus and the error stay on it and later fields
            // are not checked.
            if (!isFilled) {
                return
            }
        }
    }

    override fun hideErrorFragment() {

        if (!isViewDestroyed()) {
            hideErrorDialog()
        }
    }

    /**
     * Returning true tells the caller that back was handled here by leaving through the router.
     */
    override fun onBackPressed(): Boolean {

        (parentFragment as RouterProvider)
            .router
            .exit()

        return true
    }

    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectCardAttachFragment(this)
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy so that no later tick calls requireView on a fragment
        // that has lost its view.
        timerDisposable?.dispose()

        super.onDestroy()
    }
}
