/*
 * Screen for requesting a password reset by email. initialization creates the presenter and wires
 * the send button, a live-validating text watcher and an optional prefilled address. A tap
 * validates the trimmed field, hides the keyboard, shows progress and asks RecoveryPresenter to
 * send login data with type "email". Results come back through the RecoveryContract callbacks, and
 * each one first checks that the view has not been destroyed before touching dialogs.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.EmailTextWatcherNew
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.views.ButtonView
import com.tallebex.stroyland.android.views.CustomEditText

import io.reactivex.Single

import javax.inject.Inject

class RecoverWithEmailFragment(private val emailAddress: String? = null) : BaseFragment(), RecoveryContract.ViewInterface {

    /**
     * Must be injected through injectValidationComponent before validation or initialization runs;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var validator: InputValidator
    /**
     * Created in initialization and detached in presenterDetach. It is null before initialization,
     * so click handling reaches it through a safe call.
     */
    private var presenter: RecoveryPresenter? = null
    private var isValid = false

    private fun checkValidEmail(): Boolean {

        val email = requireView().findViewById<CustomEditText>(R.id.recovery_email_edit_text).text.toString().trim()

        // The trimmed input picks the message: "  " trims to empty and shows error_empty_field,
        // while a non-empty value such as "user@" shows error_invalid_email if the validator
        // rejects it.
        when {
            email.isEmpty()||
                    !validator.isValidEmail(email) -> {
                showHintError(if (email.isEmpty()) getString(R.string.error_empty_field) else getString(R.string.error_invalid_email))
                isValid = false
                return isValid
            }
            else -> {
                hideHintError()
                isValid = true
                return isValid
            }
        }
    }

    private fun hideHintError() {
        requireView().findViewById<TextView>(R.id.tv_recovery_email_hint_error_field).apply {
            visibility = View.GONE
        }
    }

    /**
     * Makes the error label visible and then sets its text; hideHintError only hides the label and
     * leaves the old text in place.
     */
    private fun showHintError(text: String) {
        requireView().findViewById<TextView>(R.id.tv_recovery_email_hint_error_field).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.tv_recovery_email_hint_error_field).text = text
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectRecoverWithEmailFragment(this)
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {

        val stroylandApi = this.stroylandApi
        presenter = RecoveryPresenter(this, stroylandApi)

        requireView().findViewById<CustomEditText>(R.id.recovery_email_edit_text).setHint("user@site.ru")

        requireView().findViewById<ButtonView>(R.id.recovery_email_send_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                if (checkValidEmail()) {
                    toggleSoftKeyboard(false)
                    showProgressDialog()

                    presenter?.let {
                        val login = requireView().findViewById<CustomEditText>(R.id.recovery_email_edit_text).text.toString()
                        it.sendLoginData("email", login.trim())
                    }
                }
            }
        })

        // The watcher reports through the same showHintError and hideHintError as the button
        // check, so typing and tapping share one error label. It is attached to the inner etCustom
        // EditText inside the custom field.
        val etwn = EmailTextWatcherNew(requireView().findViewById<CustomEditText>(R.id.recovery_email_edit_text),
            { showHintError(it) }, { hideHintError() }, validator, resourceManager)
        (requireView().findViewById<CustomEditText>(R.id.recovery_email_edit_text)
                .findViewById<EditText>(R.id.etCustom) as EditText).addTextChangedListener(etwn)

        if (!emailAddress.isNullOrEmpty()) {
            requireView().findViewById<CustomEditText>(R.id.recovery_email_edit_text).setText(emailAddress)
        }
    }

    override fun layout() = R.layout.fragment_recover_with_email

    /**
     * Runs after a successful send: closes the progress dialog and shows a fixed confirmation
     * whose callback returns to the previous screen.
     */
    override fun onSendLoginDataSuccess(type: String, login: String) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            val registrationTitle = baseContext.resources.getString(R.string.registration)
            val str = "На вашу почту было отправлено письмо для восстановления пароля"
            buildAlertMessage(registrationTitle, str) {
                baseActivity.onBackPressed()
            }
        }
    }

    override fun onSendLoginDataError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            buildAlertMessage("", errorMessage)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) hideErrorDialog()
    }

    /**
     * Opens the error dialog for the failed request only when one was supplied and the view is
     * still alive.
     */
    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed()) {
            request?.let { showErrorDialog(false, it) }
        }
    }
}
