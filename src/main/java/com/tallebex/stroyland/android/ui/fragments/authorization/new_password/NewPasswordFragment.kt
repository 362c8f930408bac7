/*
 * Lets the user finish phone-based password recovery by entering an SMS code and a new password
 * twice, then sends them through NewPasswordFragmentPresenter. The phone number comes from the
 * fragment arguments, and a 180-second Rx countdown runs on screen. When it ends, a resend link
 * appears that asks the presenter for a new code. Validation walks the three fields in order and
 * stops at the first failure, sharing the isFilled flag and a single hint/error TextView.
 * isLoading blocks overlapping requests, and the presenter callbacks clear it again while the view
 * still exists.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.new_password

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.Screens
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.common.BackButtonListener
import com.tallebex.stroyland.android.ui.common.RouterProvider
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.PasswordTextWatcherNew
import com.tallebex.stroyland.android.ui.holders.ToolBarRightLeftBtnHolder
import com.tallebex.stroyland.android.ui.models.request.recovery_password.RecoveryPasswordRequestParams
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.utils.UiUtils
import com.tallebex.stroyland.android.utils.gone
import com.tallebex.stroyland.android.utils.visible
import com.tallebex.stroyland.android.views.ButtonView
import com.tallebex.stroyland.android.views.CustomEditText

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class NewPasswordFragment : BaseFragment(), BackButtonListener,
    NewPasswordFragmentContract.ViewInterface {

    private var presenter: NewPasswordFragmentPresenter? = null

    @Inject
    lateinit var validator: InputValidator

    /**
     * Countdown length in seconds; take(timerLoadingTime) lets exactly this many interval ticks
     * through (values 0..179) before completion.
     */
    private val timerLoadingTime = 180L
    /**
     * Disposed before each restart and in onDestroy, so at most one countdown writes to tv_timer.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Stays empty when the PHONE_NUMBER argument is missing or empty.
     */
    private var phone = ""
    private var isForCodeRecovery = false
    /**
     * Set when a request starts and cleared only in the presenter callbacks below, so taps during
     * a request are ignored.
     */
    private var isLoading: Boolean = false
    /**
     * Filled in init() in the order SMS code, new password, repeated password;
     * checkValidationEmptyFields validates in this order.
     */
    private val listOfEditTexts: MutableList<CustomEditText> = mutableListOf()
    private var focusView: View? = null
    /**
     * Written by validateField and read by recoveryPassword right after
     * checkValidationEmptyFields; starts true.
     */
    private var isFilled = true
    private lateinit var toolBarBtnHolder: ToolBarRightLeftBtnHolder

    /**
     * Becomes true only when the countdown completes and false again once a resend is triggered.
     */
    private var isHyperTextClickable = false

    companion object {
        const val PHONE_NUMBER = "PHONE_NUMBER"

        fun newInstance(phone: String): NewPasswordFragment {
            val fragment = NewPasswordFragment()
            val bundle = Bundle()
            bundle.putString(PHONE_NUMBER, phone)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun layout() = R.layout.fragment_new_password

    /**
     * The soft-input mode is applied on every call, but arguments, the timer, the toolbar, the
     * presenter and all listeners are set up only on the first initialization, so they are never
     * duplicated.
     */
    override fun initialization(view: View, isFirstInitialization: Boolean) {
        baseActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (isFirstInitialization) {
            val _phone = arguments?.getString(PHONE_NUMBER) ?: ""
            if (_phone.isNotEmpty()) phone = _phone
            startTimer()
            baseActivity.setTransparentStatusBar(false, true)
            toolBarBtnHolder = ToolBarRightLeftBtnHolder(requireView().findViewById<View>(R.id.recovery_sms_toolbar)).also {
                it.setTopMarginVisibility(true)
                it.setTitle(getString(R.string.new_password_screen_title))
                it.setLeftButtonEnable()
                it.setLeftListener {
                    baseActivity.onBackPressed()
                }
            }
            // Created here and only on first initialization, so sendLoginData and recoveryPassword
            // do nothing while it is null.
            presenter = NewPasswordFragmentPresenter(this,stroylandApi)
            init()
        }
    }

    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectNewPasswordFragment(this)
    }


    private fun init() {

        listOfEditTexts.add(requireView().findViewById(R.id.tv_sms_code))
        listOfEditTexts.add(requireView().findViewById(R.id.tv_new_password))
        listOfEditTexts.add(requireView().findViewById(R.id.tv_new_password_again))

        requireView().findViewById<ButtonView>(R.id.btn_recovery_password).setOnClickListener(
            object : ThrottledClickListener() {
                override fun performClick(v: View) {
                    recoveryPassword()
                }
            }
        )

        // The link hides itself on tap; onSmsResendClicked then acts only if the countdown has
        // finished.
        baseActivity.setAllSpan(requireView().findViewById<TextView>(R.id.tv_repeat_sms_code), R.string.send_again) {
            requireView().findViewById<TextView>(R.id.tv_repeat_sms_code).visibility = View.GONE
            onSmsResendClicked()
        }


        // Both password fields share one error TextView, so a hint from either watcher replaces
        // whatever message is showing.
        requireView().findViewById<CustomEditText>(R.id.tv_new_password).addTextWatcher(
                PasswordTextWatcherNew(
                    requireView().findViewById<CustomEditText>(R.id.tv_new_password),
                    { hint: String -> showHintError(hint) },
                    { hideHintError() },
                    resourceManager

                )
        )

        requireView().findViewById<CustomEditText>(R.id.tv_new_password_again).addTextWatcher(
            PasswordTextWatcherNew(
                requireView().findViewById<CustomEditText>(R.id.tv_new_password_again),
                { hint: String -> showHintError(hint) },
                { hideHintError() },
                resourceManager

            )
        )



        // Any edit of the code clears its error state and the shared hint so a stale validation
        // message does not linger.
        requireView().findViewById<CustomEditText>(R.id.tv_sms_code).addTextWatcher(
            object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<CustomEditText>(R.id.tv_sms_code).setError(false)
                hideHintError()
            }
        }
        )
    }

    /**
     * The countdown restarts before the request, and the flag is cleared so repeated taps do
     * nothing until the next completion.
     */
    private fun onSmsResendClicked() {
        if (isHyperTextClickable) {
            startTimer()
            sendLoginData()
            isHyperTextClickable = false
        }
    }

    private fun onTimerCompleted() {
        // The countdown can complete when neither view nor rootView is available; in that case it
        // returns without touching views, and the link stays disabled.
        val root = view ?: rootView ?: return
        root.findViewById<TextView>(R.id.tv_timer).gone()
        root.findViewById<TextView>(R.id.tv_repeat_sms_code).visible()
        isHyperTextClickable = true
    }

    private fun sendLoginData() {
        if (!isLoading) {
            isLoading = true
            showProgressDialog()
            hideKeyboard()

                presenter?.sendLoginData(phone)

        }
    }

    /**
     * Runs validation first; the request is built only if every field passed and no request is in
     * flight.
     */
    private fun recoveryPassword() {
        checkValidationEmptyFields()
        if (isFilled) {
            if (!isLoading) {
                isLoading = true
                showProgressDialog()
                hideKeyboard()

                    // The code and password are trimmed before sending; the repeated password is
                    // only compared during validation and is never sent.
                    val recoveryPasswordRequestParams = RecoveryPasswordRequestParams().apply {
                        type = "phone"
                        login = phone
                        smsCode = requireView().findViewById<CustomEditText>(R.id.tv_sms_code).text.toString().trim()
                        newPassword = requireView().findViewById<CustomEditText>(R.id.tv_new_password).text.toString().trim()
                    }
                    presenter?.recoveryPassword(recoveryPasswordRequestParams)


            }
        }
    }

    private fun requestFocus() = focusView?.requestFocus()

    /**
     * Returns at the first field that fails, so only one error message and one focused field
     * result per attempt.
     */
    private fun checkValidationEmptyFields() {
        for (editText in listOfEditTexts) {
            if (!validateField(editText)) return
            if (!isFilled) break
        }

    }

    /**
     * Matches the field against views looked up by id and applies that field's rules, updating
     * isFilled, the error state, the shared error text and focus.
     */
    private fun validateField(field: CustomEditText): Boolean {
        if (field == requireView().findViewById<CustomEditText>(R.id.tv_sms_code)) {
            return when (true) {
                requireView().findViewById<CustomEditText>(R.id.tv_sms_code).text.toString().trim().isNotEmpty() && validator.isValidPassword(requireView().findViewById<CustomEditText>(R.id.tv_sms_code).text.toString().trim()) -> {
                    isFilled = true
                    requireView().findViewById<CustomEditText>(R.id.tv_sms_code).setError(false)
                    true
                }

                else -> {
                    // The message tells an empty code apart from one that
                    // validator.isValidPassword rejects.
                    val errorMessage = if (requireView().findViewById<CustomEditText>(R.id.tv_sms_code).text.toString().trim().isEmpty()) {
                        getString(R.string.error_empty_field)
                    } else {
                        getString(R.string.error_invalid_sms_code)
                    }

                    requireView().findViewById<TextView>(R.id.tv_login_email_hint_error_field).text = errorMessage
                    requireView().findViewById<TextView>(R.id.tv_login_email_hint_error_field).visible()

                    requireView().findViewById<CustomEditText>(R.id.tv_sms_code).setError(true)
                    focusView = requireView().findViewById<CustomEditText>(R.id.tv_sms_code)
                    requestFocus()
                    isFilled = false
                    false
                }
            }
        } else if (field == requireView().findViewById<CustomEditText>(R.id.tv_new_password)) {
            // A linkedMapOf keeps insertion order, so validate reports the first failing rule in
            // this order: empty, disallowed characters, invalid, too short. For example, empty
            // input fails the first entry and shows error_empty_field even though later checks may
            // also fail.
            val conditionMap = linkedMapOf(
                getString(R.string.error_empty_field) to requireView().findViewById<CustomEditText>(R.id.tv_new_password).text.toString().isNotEmpty(),
                getString(R.string.error_password_cyrillic) to (UiUtils.createAllowedCharsRegex().matches(requireView().findViewById<CustomEditText>(R.id.tv_new_password).text.toString())),
                getString(R.string.error_invalid_password) to validator.isValidPassword(requireView().findViewById<CustomEditText>(R.id.tv_new_password).text.toString()),
                getString(R.string.error_password_is_too_short) to validator.isValidPasswordLength(requireView().findViewById<CustomEditText>(R.id.tv_new_password).text.toString())
            )
            isFilled = validate(conditionMap, requireView().findViewById(R.id.tv_new_password), requireView().findViewById(R.id.tv_login_email_hint_error_field))
            if (!isFilled) return false

            return true
        } else if (field == requireView().findViewById<CustomEditText>(R.id.tv_new_password_again)) {
            val conditionMap = linkedMapOf(
                getString(R.string.error_empty_field) to requireView().findViewById<CustomEditText>(R.id.tv_new_password_again).text.toString().isNotEmpty(),
                getString(R.string.error_password_cyrillic) to (UiUtils.createAllowedCharsRegex().matches(requireView().findViewById<CustomEditText>(R.id.tv_new_password_again).text.toString())),
                getString(R.string.error_invalid_password) to validator.isValidPassword(requireView().findViewById<CustomEditText>(R.id.tv_new_password_again).text.toString()),
                getString(R.string.error_password_is_too_short) to validator.isValidPasswordLength(requireView().findViewById<CustomEditText>(R.id.tv_new_password_again).text.toString())
            )
            isFilled = validate(conditionMap, requireView().findViewById(R.id.tv_new_password_again), requireView().findViewById(R.id.tv_login_email_hint_error_field))
            if (!isFilled) return false

            val isSamePass = requireView().findViewById<CustomEditText>(R.id.tv_new_password).text.toString().trim()
            val repeatPass = requireView().findViewById<CustomEditText>(R.id.tv_new_password_again).text.toString()


             // If validator.isSame accepts the pair, the error states on both password fields are
             // cleared and the check passes.
             if (validator.isSame(isSamePass, repeatPass)) {
                 isFilled = true
                 requireView().findViewById<CustomEditText>(R.id.tv_new_password).setError(false)
                 requireView().findViewById<CustomEditText>(R.id.tv_new_password_again).setError(false)
                 return true
             }

            // On a mismatch, control falls through to the shared tail below, which flags and
            // focuses the first password field rather than the repeat field.
            val errorMessage = getString(R.string.error_passwords_is_not_match)

            requireView().findViewById<TextView>(R.id.tv_login_email_hint_error_field).text = errorMessage
            requireView().findViewById<TextView>(R.id.tv_login_email_hint_error_field).visible()
        } else {
            // A field that is none of the three passes without changing isFilled.
            return true
        }

        requireView().findViewById<CustomEditText>(R.id.tv_new_password).setError(true)
        focusView = requireView().findViewById<CustomEditText>(R.id.tv_new_password)
        requestFocus()
        isFilled = false
        return false
    }

    /**
     * If every condition holds, the field's error state is cleared and the text hidden. Otherwise
     * the message of the first false entry in map order is shown, the field is flagged and it
     * takes focus.
     */
    private fun validate(
        conditions: LinkedHashMap<String, Boolean>,
        customEditText: CustomEditText,
        textView: TextView
    ): Boolean {
        return if (conditions.values.all { it }) {
            customEditText.setError(false)
            textView.gone()
            true
        } else {
            for ((message, condition) in conditions) {
                if (!condition) {
                    textView.text = message
                    textView.visible()
                    break
                }
            }
            customEditText.setError(true)
            customEditText.requestFocus()
            false
        }
    }


    private fun showHintError(text: String) {
        requireView().findViewById<TextView>(R.id.tv_login_email_hint_error_field).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_login_email_hint_error_field).text = text

    }

    private fun hideHintError() {
        requireView().findViewById<TextView>(R.id.tv_login_email_hint_error_field).visibility = View.GONE
    }


    //countdown timer

    private fun secondsToString(pTime: Long): String {
        // Formats the remaining seconds with the recovery_password_timer string resource.
        return resources.getString(
            R.string.recovery_password_timer,
                pTime
        )
    }

    /**
     * Shows the seconds left for tick value progress. setProgress(-1) gives 180 before the first
     * tick, tick 0 gives 179, and the last tick, 179, gives 0.
     */
    private fun setProgress(progress: Long) {
        (view ?: rootView ?: return).findViewById<TextView>(R.id.tv_timer).text =
                secondsToString(this.timerLoadingTime - progress - 1)
    }

    /**
     * Starts the timer
     *
     */
    private fun startTimer() {
        // Shows the timer text and the full starting value at once, so the screen does not wait a
        // second for the first tick.
        requireView().findViewById<TextView>(R.id.tv_timer).visible()
        setProgress(-1)
        timerDisposable?.dispose()
        // Ticks are produced on the io scheduler but observed on the main thread because
        // setProgress and onTimerCompleted touch views. The error handler is empty, so
        // onTimerCompleted runs only on normal completion after all ticks.
        timerDisposable = Observable
            .interval(1, TimeUnit.SECONDS, Schedulers.io())
                .take(timerLoadingTime)
                .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ setProgress(it) },
                {
                },
                {
                    onTimerCompleted()
                })

    }

    /**
     * The parent fragment must implement RouterProvider; after router.exit() it returns true to
     * report the back press as handled.
     */
    override fun onBackPressed() = ((parentFragment as RouterProvider).router)
        .exit().let {
            true
        }


    /**
     * Like the other callbacks, it does nothing once the view is destroyed. On success it shows an
     * alert titled with the registration string and passes a callback that replaces the navigation
     * stack with AuthorizationScreen.
     */
    override fun onRecoveryPasswordSuccess(message: String) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage(baseContext.resources.getString(R.string.registration),message) {
                (parentFragment as RouterProvider).router.newRootScreen(Screens.Companion.AuthorizationScreen())
            }
        }
    }

    /**
     * Ends loading and tells the user, in a fixed Russian alert text, that a new code has been
     * sent by SMS.
     */
    override fun onSendLoginDataSuccess() {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false

            buildAlertMessage("", "Введите новый код из СМС")
        }
    }

    override fun onSendLoginDataError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    override fun onRecoveryPasswordError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            isLoading = false
            buildAlertMessage("", errorMessage)
        }
    }

    /**
     * Requests that are null, or that arrive after the view is destroyed, are ignored; otherwise
     * the request is handed to showErrorDialog.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed() && request != null) {
            showErrorDialog(false, request)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) hideErrorDialog()
    }

    /**
     * Stops the countdown so no tick or completion runs after the fragment is destroyed.
     */
    override fun onDestroy() {
        timerDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Delegates detaching to the presenter if one was created.
     */
    override fun presenterDetach() {
        presenter?.detachView()
    }

}
