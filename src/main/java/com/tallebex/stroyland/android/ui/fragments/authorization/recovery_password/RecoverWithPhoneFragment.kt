/*
 * Phone tab of password recovery. A tap on the send button validates the number, strips it to
 * digits and passes it to RecoveryPresenter.sendLoginData with type "phone". The presenter answers
 * through the ViewInterface callbacks, which skip their work once the view is destroyed. The hint
 * TextView under the field is shared: checkValidPhone and the PhoneTextWatcherNew callbacks both
 * show or hide it. The presenter is created on the first initialization and detached in
 * presenterDetach.
 */
package com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password

import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.base.InputValidator
import com.tallebex.stroyland.android.di.injectors.FragmentInjector
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.PhoneTextWatcherNew
import com.tallebex.stroyland.android.utils.ThrottledClickListener
import com.tallebex.stroyland.android.views.ButtonView
import com.tallebex.stroyland.android.views.CustomEditText

import io.reactivex.Single

import javax.inject.Inject

/**
 * Вкладка восстановления пароля по телефону: на номер отправляется СМС-код, затем открывается
 * экран ввода кода и нового пароля. When phoneNumber is non-empty, the field is prefilled once the
 * listeners are attached.
 */
class RecoverWithPhoneFragment(private val phoneNumber: String? = null) : BaseFragment(), RecoveryContract.ViewInterface {

    /**
     * Filled by injectValidationComponent through injectRecoverWithPhoneFragment. It must be set
     * before checkValidPhone or the text watcher runs.
     */
    @Inject
    lateinit var validator: InputValidator
    /**
     * Null until the first initialization, so every call through it is a safe call.
     */
    private var presenter: RecoveryPresenter? = null

    /**
     * Empty input gets the empty-field message, anything that is not an 11-digit number the
     * invalid-phone one.
     */
    private fun checkValidPhone(): Boolean {
        val phone = requireView().findViewById<CustomEditText>(R.id.recovery_phone_edit_text).text.toString().trim()

        return when {
            // An empty string is caught before isValidPhone is asked, and the same test picks
            // which message is shown.
            phone.isEmpty() || !validator.isValidPhone(phone) -> {
                showHintError(if (phone.isEmpty()) getString(R.string.error_empty_field) else getString(R.string.error_invalid_phone))
                requireView().findViewById<CustomEditText>(R.id.recovery_phone_edit_text).setError(true)
                false
            }
            else -> {
                hideHintError()
                true
            }
        }
    }

    private fun hideHintError() {
        requireView().findViewById<TextView>(R.id.tv_recovery_phone_hint_error_field).visibility = View.GONE
    }

    private fun showHintError(text: String) {
        requireView().findViewById<TextView>(R.id.tv_recovery_phone_hint_error_field).apply {
            visibility = View.VISIBLE
            this.text = text
        }
    }

    override fun presenterDetach() {
        presenter?.detachView()
    }

    override fun injectValidationComponent(fragmentComponent: FragmentInjector) {
        fragmentComponent.injectRecoverWithPhoneFragment(this)
    }

    override fun initialization(view: View, isFirstInitialization: Boolean) {
        // Later initializations return here, so the mask, the watcher and the click listener are
        // installed once and not stacked on the same input.
        if (!isFirstInitialization) return

        presenter = RecoveryPresenter(this, stroylandApi)

        // The mask and the watcher go on the inner EditText with id etCustom inside the
        // CustomEditText. Text and error state are read from the outer view.
        val inputView = requireView().findViewById<CustomEditText>(R.id.recovery_phone_edit_text)
            .findViewById<EditText>(R.id.etCustom)

        // Same mask as on the phone login tab.
        MaskedTextChangedListener.installOn(inputView, "8 ([000]) [000]-[00]-[00]", null)

        inputView.addTextChangedListener(PhoneTextWatcherNew(
            requireView().findViewById(R.id.recovery_phone_edit_text),
            { showHintError(it) }, { hideHintError() }, validator, resourceManager))

        requireView().findViewById<ButtonView>(R.id.recovery_phone_send_button).setOnClickListener(object : ThrottledClickListener() {
            override fun performClick(v: View) {
                if (checkValidPhone()) {
                    // The progress dialog opened here is closed by onSendLoginDataSuccess or
                    // onSendLoginDataError.
                    toggleSoftKeyboard(false)
                    showProgressDialog()

                    // Sent as digits only, e.g. "8 (912) 345-67-89" becomes "89123456789".
                    val login = validator.formatPhone(
                        requireView().findViewById<CustomEditText>(R.id.recovery_phone_edit_text).text.toString())
                    presenter?.sendLoginData("phone", login)
                }
            }
        })

        if (!phoneNumber.isNullOrEmpty()) {
            requireView().findViewById<CustomEditText>(R.id.recovery_phone_edit_text).setText(phoneNumber)
        }
    }

    override fun layout() = R.layout.fragment_recover_with_phone

    /**
     * The code has been sent: the next screen asks for it and for the new password.
     */
    override fun onSendLoginDataSuccess(type: String, login: String) {
        // Callbacks can arrive after the view is gone, and then nothing is touched. The parent
        // must be a RecoveryFragment, and the digits-only login becomes the argument of the
        // new-password screen.
        if (!isViewDestroyed()) {
            hideProgressDialog()
            (parentFragment as RecoveryFragment).navigateToNewPasswordScreen(login)
        }
    }

    override fun onSendLoginDataError(errorMessage: String, errorCode: Int) {
        if (!isViewDestroyed()) {
            hideProgressDialog()
            // The title is empty; the server's message is the alert text.
            buildAlertMessage("", errorMessage)
        }
    }

    override fun hideErrorFragment() {
        if (!isViewDestroyed()) hideErrorDialog()
    }

    override fun <T> showError(request: Single<T>?) {
        if (!isViewDestroyed()) {
            // A null request shows no dialog.
            request?.let { showErrorDialog(false, it) }
        }
    }
}
